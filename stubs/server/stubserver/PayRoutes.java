/*
 * Shop API stand-in (see ShopServer): delivery addresses and placing an order with one of the three
 * payment ways. Balance payment is settled here for real; Alipay and bank-card orders stay unpaid
 * (their payment services are billing stand-ins that never pay).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PayRoutes {
    static void register(ShopServer s) {
        s.on("/front/address/getAddressList", req -> {
            Object userId = req.user().get("id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : s.store.table("addresses")) {
                if (Store.num(row, "userId") == ((Number) userId).doubleValue()) mine.add(row);
            }
            return mine;
        });
        s.on("/front/address/add", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", s.store.nextId("addresses"));
            row.put("userId", user.get("id"));
            row.put("name", required(req, "name", "请输入收货人"));
            row.put("phone", required(req, "phone", "请输入手机号"));
            row.put("fullName", required(req, "region", "请选择所在地区").replace(" ", "") + required(req, "address", "请输入详细地址"));
            s.store.table("addresses").add(row);
            return row;
        });
        s.on("/front/order/add", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> goods = s.store.find("goods", "id", req.intParam("id", 0));
            if (goods == null) throw new ShopServer.Refusal("商品不存在");
            int quantity = req.intParam("quantity", 0);
            if (quantity <= 0 || quantity > Store.integer(goods, "realQuantity")) throw new ShopServer.Refusal("库存不足");
            Map<String, Object> address = s.store.find("addresses", "id", req.intParam("userAddressId", 0));
            if (address == null || Store.num(address, "userId") != Store.num(user, "id")) throw new ShopServer.Refusal("请设置收货地址");
            int payType = req.intParam("payType", 0);
            double total = Store.num(goods, "price") * quantity;
            Map<String, Object> order = new LinkedHashMap<>();
            if (payType == 2) {
                if (!String.valueOf(user.get("tradePwd")).equals(req.param("tradePwd"))) throw new ShopServer.Refusal("交易密码错误");
                if (Store.num(user, "using") < total) throw new ShopServer.Refusal("余额不足");
                user.put("using", Store.num(user, "using") - total);
                goods.put("realQuantity", Store.integer(goods, "realQuantity") - quantity);
                order.put("status", 1);
                order.put("statusStr", "待发货");
            } else if (payType == 1 || payType == 3) {
                order.put("status", 0);
                order.put("statusStr", "待付款");
            } else {
                throw new ShopServer.Refusal("不支持的支付方式");
            }
            Map<String, Object> seller = s.store.find("users", "id", goods.get("userId"));
            String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.store.nextId("orders");
            order.put("id", s.store.nextId("orders"));
            order.put("orderno", orderNo);
            order.put("userId", user.get("id"));
            order.put("sellerId", goods.get("userId"));
            order.put("productId", goods.get("id"));
            order.put("productName", goods.get("productName"));
            order.put("productImage", goods.get("productImage"));
            order.put("standard", goods.get("standard"));
            order.put("price", goods.get("price"));
            order.put("quantity", quantity);
            order.put("totalPrice", total);
            order.put("quota", Store.num(goods, "quota") * quantity);
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("payType", payType);
            order.put("addressId", address.get("id"));
            order.put("receiverRealName", address.get("name"));
            order.put("receiverName", address.get("phone"));
            order.put("fullName", address.get("fullName"));
            order.put("userName", seller == null ? "" : seller.get("realName"));
            order.put("consignmentName", seller == null ? "" : seller.get("phone"));
            order.put("logisticsName", "");
            order.put("shipmentNumber", "");
            order.put("isCancel", payType == 2);
            s.store.table("orders").add(order);

            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("order_no", orderNo);
            obj.put("title", goods.get("productName"));
            obj.put("body", goods.get("productName") + " x" + quantity);
            obj.put("total_fee", String.valueOf(Math.round(total * 100)));
            obj.put("merchant_id", "100000001305392");
            obj.put("member_id", String.valueOf(user.get("id")));
            obj.put("seller_email", "shop@shop.example");
            obj.put("notify_url", s.url() + "/front/order/notify");
            obj.put("aliPayInfo", "out_trade_no=" + orderNo + "&total_amount=" + String.format("%.2f", total) + "&subject=" + goods.get("productName"));
            return obj;
        });
    }

    private static String required(ShopServer.Req req, String name, String msg) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) throw new ShopServer.Refusal(msg);
        return value;
    }
}
