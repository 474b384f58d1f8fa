/*
 * Shop API stand-in (see ShopServer): the user's bought and sold orders, order details, the courier list, and the
 * order's own steps: the buyer cancels (refunded to the balance when paid from it) or confirms receipt, the seller ships.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {
    static void register(ShopServer s) {
        s.on("/front/order/list", req -> {
            String side = req.intParam("type", 0) == 1 ? "sellerId" : "userId";
            Object userId = req.user().get("id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : s.store.table("orders")) {
                if (Store.same(order.get(side), userId)) rows.add(order);
            }
            Collections.reverse(rows); // newest first
            return ShopServer.page(rows, req);
        });
        s.on("/front/order/detail", req -> {
            Map<String, Object> order = new LinkedHashMap<>(order(s, req, null));
            Object other = Store.same(order.get("userId"), req.user().get("id")) ? order.get("sellerId") : order.get("userId");
            Map<String, Object> party = s.store.find("users", "id", other);
            order.put("consignmentName", party == null ? "" : party.get("phone")); // each side dials the other
            return order;
        });
        s.on("/search/getLogistics", req -> s.store.table("couriers"));
        s.on("/front/order/cancel", req -> {
            Map<String, Object> order = order(s, req, "userId");
            int status = Store.integer(order, "status");
            if (!Boolean.TRUE.equals(order.get("isCancel")) || status != 1 && status != 2) {
                throw new ShopServer.Refusal("该订单不能取消");
            }
            if (Store.integer(order, "payType") == 2) {
                Map<String, Object> buyer = s.store.find("users", "id", order.get("userId"));
                buyer.put("using", Store.num(buyer, "using") + Store.num(order, "totalPrice"));
            }
            Map<String, Object> goods = s.store.find("goods", "id", order.get("productId"));
            if (goods != null) goods.put("realQuantity", Store.integer(goods, "realQuantity") + Store.integer(order, "quantity"));
            return step(order, 4, "已取消", "订单已取消");
        });
        s.on("/front/order/received", req -> {
            Map<String, Object> order = order(s, req, "userId");
            if (Store.integer(order, "status") != 2) throw new ShopServer.Refusal("该订单尚未发货");
            order.put("delivery", "已签收");
            return step(order, 3, "已完成", "买家已确认收货");
        });
        s.on("/front/order/send", req -> {
            Map<String, Object> order = order(s, req, "sellerId");
            if (Store.integer(order, "status") != 1) throw new ShopServer.Refusal("该订单不能发货");
            String name = req.param("logisticsName"), number = req.param("shipmentNumber");
            if (name == null || name.trim().isEmpty()) throw new ShopServer.Refusal("请选择快递公司");
            if (number == null || number.trim().isEmpty()) throw new ShopServer.Refusal("请输入运单号");
            order.put("logisticsName", name);
            order.put("logisticsType", req.param("type"));
            order.put("shipmentNumber", number.trim());
            order.put("delivery", "运输中");
            return step(order, 2, "待收货", "卖家已发货，" + name + " " + number.trim());
        });
    }

    /** The order named by orderId, if the user is its buyer or seller (or, with side, that one). */
    private static Map<String, Object> order(ShopServer s, ShopServer.Req req, String side) {
        Object userId = req.user().get("id");
        Map<String, Object> order = s.store.find("orders", "id", req.intParam("orderId", 0));
        if (order == null || !Store.same(order.get("userId"), userId) && !Store.same(order.get("sellerId"), userId)) {
            throw new ShopServer.Refusal("订单不存在");
        }
        if (side != null && !Store.same(order.get(side), userId)) {
            throw new ShopServer.Refusal(side.equals("userId") ? "只有买家可以操作" : "只有卖家可以发货");
        }
        return order;
    }

    /** Moves the order to status and adds the step to its logistics list (newest first). */
    @SuppressWarnings("unchecked")
    private static Object step(Map<String, Object> order, int status, String statusStr, String text) {
        order.put("status", status);
        order.put("statusStr", statusStr);
        order.put("isCancel", false);
        List<Map<String, Object>> steps = (List<Map<String, Object>>) order.computeIfAbsent("list", k -> new ArrayList<>());
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("status", text);
        step.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        steps.add(0, step);
        return null;
    }
}
