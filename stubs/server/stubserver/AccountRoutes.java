/*
 * Shop API stand-in (see ShopServer): the member centre's routes that MineRoutes does not hold: my goods, awards,
 * team, upgrade request, trade and login password changes (checked with the SMS code), bank binding (kept on the
 * user row, where bankInfo reads it), real-name submission and the customer-service page.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {
    static void register(ShopServer s) {
        s.on("/front/product/getMyProduct", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : s.store.table("goods")) {
                if (!Store.same(goods.get("userId"), user.get("id"))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "productImage", "productName", "standard", "price", "quota"}) {
                    row.put(key, goods.get(key));
                }
                row.put("quantity", goods.get("realQuantity"));
                rows.add(row);
            }
            return ShopServer.page(rows, req);
        });
        s.on("/front/user/awardDetail", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> award : s.store.table("awards")) {
                if (Store.same(award.get("userId"), user.get("id")) && Store.integer(award, "type") == req.intParam("type", 0)) {
                    rows.add(award);
                }
            }
            return ShopServer.page(rows, req);
        });
        s.on("/front/user/myInvite", req -> {
            Map<String, Object> user = req.user();
            int subCount = 0, subAuthCount = 0;
            for (Map<String, Object> sub : invited(s, user)) {
                subCount++;
                if (Store.integer(sub, "authStatus") == 2) subAuthCount++;
            }
            double subAward = 0, subAwardTotal = 0;
            for (Map<String, Object> award : s.store.table("awards")) {
                if (!Store.same(award.get("userId"), user.get("id"))) continue;
                subAwardTotal += Store.num(award, "quantity");
                if (Store.integer(award, "type") == 0) subAward += Store.num(award, "quantity");
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("subAuthCount", subAuthCount);
            obj.put("subCount", subCount);
            obj.put("subAward", subAward);
            obj.put("subAwardTotal", subAwardTotal);
            obj.put("teamPerformance", Store.num(user, "teamPerformance"));
            return obj;
        });
        s.on("/front/user/myInviteList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sub : invited(s, req.user())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("realName", Store.integer(sub, "authStatus") == 2 ? sub.get("realName") : "");
                row.put("userLevel", sub.get("userLevel"));
                row.put("userName", sub.get("phone"));
                row.put("teamPerformance", sub.get("teamPerformance"));
                row.put("image", sub.get("image"));
                rows.add(row);
            }
            return ShopServer.page(rows, req);
        });
        s.on("/front/user1/upgrade", req -> {
            Map<String, Object> user = req.user();
            if (req.files.get("file") == null || req.files.get("file").bytes.length == 0) throw new ShopServer.Refusal("请选择图片");
            user.put("upgradeStatus", 0);
            return null;
        });
        s.on("/front/user1/changeTradePwd", req -> {
            Map<String, Object> user = req.user();
            user.put("tradePwd", newPassword(s, req, user, "newTradePassword", "reNewTradePassword"));
            return null;
        });
        s.on("/front/user1/changeLoginPwd", req -> {
            Map<String, Object> user = req.user();
            user.put("password", newPassword(s, req, user, "newPassword", "reNewPassword"));
            return null;
        });
        s.on("/search/getBankList", req -> s.store.table("banks"));
        s.on("/front/user1/bindBankCard", req -> {
            Map<String, Object> user = req.user();
            checkCode(s, req, String.valueOf(user.get("phone")));
            for (String[] need : new String[][]{{"aliPayNumber", "请输入支付宝账号"}, {"bankName", "请选择银行"},
                    {"bankAddress", "请输入开户地址"}, {"bankNo", "请输入银行卡卡号"}}) {
                if (blank(req.param(need[0]))) throw new ShopServer.Refusal(need[1]);
            }
            if (s.store.find("banks", "bankName", req.param("bankName")) == null) throw new ShopServer.Refusal("请选择银行");
            for (String key : new String[]{"aliPayNumber", "bankName", "bankAddress", "bankNo"}) user.put(key, req.param(key).trim());
            return null;
        });
        s.on("/front/user1/approve", req -> {
            Map<String, Object> user = req.user();
            if (Store.integer(user, "authStatus") == 2) throw new ShopServer.Refusal("已认证");
            if (Store.integer(user, "authStatus") == 1) throw new ShopServer.Refusal("认证中");
            if (req.files.get("front") == null || req.files.get("back") == null) throw new ShopServer.Refusal("请上传身份证正反面");
            user.put("authStatus", 1);
            return null;
        });
        s.onPrefix("/front/service", (path, req) -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>在线客服</title></head><body>"
                + "<h3>在线客服</h3><p>服务时间：每天 9:00-21:00</p><p>订单、物流、提现问题请留言，客服会尽快回复。</p></body></html>");
    }

    private static List<Map<String, Object>> invited(ShopServer s, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sub : s.store.table("users")) {
            if (Store.same(sub.get("inviterId"), user.get("id"))) rows.add(sub);
        }
        return rows;
    }

    private static String newPassword(ShopServer s, ShopServer.Req req, Map<String, Object> user, String key, String againKey) {
        checkCode(s, req, String.valueOf(user.get("phone")));
        String password = req.param(key);
        if (blank(password)) throw new ShopServer.Refusal("请输入密码");
        if (!password.equals(req.param(againKey))) throw new ShopServer.Refusal("两次密码不一致");
        if (password.length() < 6) throw new ShopServer.Refusal("密码至少应为6个字符");
        s.smsCodes.remove(String.valueOf(user.get("phone")));
        return password;
    }

    private static void checkCode(ShopServer s, ShopServer.Req req, String phone) {
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(req.param("code"))) throw new ShopServer.Refusal("验证码错误");
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
