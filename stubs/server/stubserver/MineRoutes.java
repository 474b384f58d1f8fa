/*
 * Shop API stand-in (see ShopServer): the member centre's dashboard, avatar, balance and withdrawal, quota
 * and vouchers. Amounts move on the users' rows; each movement adds a row to usingDetails, quotaDetails or
 * voucherDetails (userId, type > 0 adds, type < 0 takes, using = the amount held after it).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineRoutes {
    /** Withdrawal fee rate: the fee is this share of the amount. */
    static final double WITHDRAW_RATE = 0.006;

    static void register(ShopServer s) {
        Store store = s.store;
        s.on("/front/user/baseInfo", req -> {
            Map<String, Object> user = req.user();
            return fields(user, "phone", "userLevelStr", "image");
        });
        s.on("/front/capital/capitalInfo", req -> fields(req.user(), "using", "quota", "teamPerformance", "voucherUsing"));
        s.on("/front/user1/getUpgrade", req -> Store.integer(req.user(), "upgradeStatus"));
        s.on("/front/user1/approveInfo", req -> fields(req.user(), "authStatus", "realName"));
        s.on("/front/user/buySell", req -> {
            Object id = req.user().get("id");
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("sellCount", rowsOf(store.table("orders"), "sellerId", id).size());
            obj.put("buyCount", rowsOf(store.table("orders"), "userId", id).size());
            obj.put("releaseCount", rowsOf(store.table("goods"), "userId", id).size());
            return obj;
        });
        s.on("/front/user1/setUserPic", req -> {
            Map<String, Object> user = req.user();
            ShopServer.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) throw new ShopServer.Refusal("请选择图片");
            // The picture is kept as it came; /img/ paths are served as generated placeholders, so the new
            // avatar address names a new placeholder.
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("id", store.nextId("userPics"));
            pic.put("userId", user.get("id"));
            pic.put("fileName", file.fileName);
            pic.put("bytes", file.bytes);
            store.table("userPics").add(pic);
            user.put("image", "/img/avatar" + user.get("id") + "_" + pic.get("id") + ".png");
            return null;
        });
        s.on("/front/capital/usingDetail", req -> {
            Map<String, Object> user = req.user();
            return withPage(req, store, "usingDetails", user, "using", user.get("using"));
        });
        s.on("/front/capital/quotaDetail", req -> {
            Map<String, Object> user = req.user();
            return withPage(req, store, "quotaDetails", user, "quota", user.get("quota"));
        });
        s.on("/front/capital/voucherDetail", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> obj = withPage(req, store, "voucherDetails", user, "using", user.get("voucherUsing"));
            obj.put("freedTotal", user.get("freedTotal"));
            obj.put("inTotal", user.get("inTotal"));
            return obj;
        });
        s.on("/front/user1/bankInfo", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("pic", user.get("aliPayNumber"));
            obj.put("bankName", user.get("bankName"));
            obj.put("no", user.get("bankNo"));
            obj.put("bankAddress", user.get("bankAddress"));
            return obj;
        });
        s.on("/front/capital/getWithdrawRate", req -> {
            req.user();
            return WITHDRAW_RATE;
        });
        s.on("/front/capital/withdrawApply", req -> {
            Map<String, Object> user = req.user();
            checkTradePwd(user, req.param("tradePwd"));
            double amount = amount(req.param("amount"));
            if (amount > Store.num(user, "using")) throw new ShopServer.Refusal("可提现金额不足");
            int type = req.intParam("type", 2);
            String account = String.valueOf(user.get(type == 1 ? "bankNo" : "aliPayNumber"));
            if (account.isEmpty() || "null".equals(account)) throw new ShopServer.Refusal("请先绑定收款账户");
            user.put("using", Store.num(user, "using") - amount);
            detail(store, "usingDetails", user, -1, "提现", null, 0, amount, Store.num(user, "using"));
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("id", store.nextId("withdrawals"));
            apply.put("userId", user.get("id"));
            apply.put("amount", amount);
            apply.put("fee", Math.round(amount * WITHDRAW_RATE * 100) / 100.0);
            apply.put("type", type);
            apply.put("account", account);
            apply.put("createTime", now());
            store.table("withdrawals").add(apply);
            return null;
        });
        s.on("/front/capital/transferQuota", req -> {
            // The whole quota goes over to the balance.
            Map<String, Object> user = req.user();
            checkTradePwd(user, req.param("tradePwd"));
            double quota = Store.num(user, "quota");
            if (quota <= 0) throw new ShopServer.Refusal("暂无可转出额度");
            user.put("quota", 0.0);
            user.put("using", Store.num(user, "using") + quota);
            detail(store, "quotaDetails", user, -1, "额度转出", null, 0, quota, 0);
            detail(store, "usingDetails", user, 1, "额度转入", null, quota, 0, Store.num(user, "using"));
            return null;
        });
        s.on("/front/capital/transferVoucher", req -> {
            // type 0 passes on vouchers held (voucherUsing), type 1 vouchers not yet released (inTotal - freedTotal).
            Map<String, Object> user = req.user();
            String sent = s.smsCodes.get(String.valueOf(user.get("phone")));
            if (sent == null || !sent.equals(req.param("code"))) throw new ShopServer.Refusal("验证码错误");
            checkTradePwd(user, req.param("tradePwd"));
            Map<String, Object> to = store.find("users", "phone", req.param("phone"));
            if (to == null) throw new ShopServer.Refusal("对方账号不存在");
            if (to == user) throw new ShopServer.Refusal("不能转让给自己");
            double quantity = amount(req.param("quantity"));
            boolean pending = req.intParam("type", 0) == 1;
            String field = pending ? "inTotal" : "voucherUsing";
            double left = pending ? Store.num(user, "inTotal") - Store.num(user, "freedTotal") : Store.num(user, "voucherUsing");
            if (quantity > left) throw new ShopServer.Refusal("可转让数量不足");
            s.smsCodes.remove(String.valueOf(user.get("phone")));
            user.put(field, Store.num(user, field) - quantity);
            to.put(field, Store.num(to, field) + quantity);
            String what = pending ? "待释放转让" : "余额转让";
            detail(store, "voucherDetails", user, -3, what, what + "给" + to.get("phone"), 0, quantity, Store.num(user, "voucherUsing"));
            detail(store, "voucherDetails", to, 4, what, "收到" + user.get("phone") + what, quantity, 0, Store.num(to, "voucherUsing"));
            return null;
        });
    }

    private static Map<String, Object> fields(Map<String, Object> row, String... keys) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (String key : keys) obj.put(key, row.get(key));
        return obj;
    }

    private static List<Map<String, Object>> rowsOf(List<Map<String, Object>> table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            if (Store.same(row.get(key), value)) rows.add(row);
        }
        return rows;
    }

    /** {amountKey: amount, page: the user's rows of the table, newest first}. */
    private static Map<String, Object> withPage(ShopServer.Req req, Store store, String table, Map<String, Object> user,
                                                String amountKey, Object amount) {
        List<Map<String, Object>> rows = rowsOf(store.table(table), "userId", user.get("id"));
        Collections.reverse(rows);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put(amountKey, amount);
        obj.put("page", ShopServer.page(rows, req));
        return obj;
    }

    static void detail(Store store, String table, Map<String, Object> user, int type, String typeStr, String remark,
                               double add, double sub, double using) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", store.nextId(table));
        row.put("userId", user.get("id"));
        row.put("type", type);
        row.put("typeStr", typeStr);
        row.put("remark", remark);
        row.put("createTime", now());
        row.put("add", add);
        row.put("sub", sub);
        row.put("using", using);
        store.table(table).add(row);
    }

    private static void checkTradePwd(Map<String, Object> user, String tradePwd) {
        if (tradePwd == null || tradePwd.isEmpty()) throw new ShopServer.Refusal("请输入交易密码");
        if (!String.valueOf(user.get("tradePwd")).equals(tradePwd)) throw new ShopServer.Refusal("交易密码错误");
    }

    private static double amount(String text) {
        try {
            double amount = Double.parseDouble(text.trim());
            if (amount > 0) return amount;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new ShopServer.Refusal("请输入正确的数量");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
