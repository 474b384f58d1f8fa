/*
 * Shop API stand-in (see ShopServer): categories, goods lists, goods details and the buy limits
 * (table buyLimits: per user, flag = buys are capped by the money left in quantity; maxNum = most pieces checkBuy lets
 * one purchase take).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GoodsRoutes {
    static void register(ShopServer s) {
        s.on("/search/typeList", req -> rows(s, "types", "pid", req.intParam("pid", 0)));
        s.on("/front/product/searchList", req -> ShopServer.page(rows(s, "goods", "subTypeId", req.intParam("subTypeId", 0)), req));
        s.on("/front/product/detail", req -> {
            Map<String, Object> goods = s.store.find("goods", "id", req.intParam("id", 0));
            if (goods == null) throw new ShopServer.Refusal("商品不存在");
            return goods;
        });
        s.on("/front/order/getMoney", req -> {
            Map<String, Object> limit = limit(s, req);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("flag", Boolean.TRUE.equals(limit.get("flag")));
            obj.put("quantity", Store.num(limit, "quantity"));
            return obj;
        });
        s.on("/front/order/checkBuy", req -> {
            int maxNum = Store.integer(limit(s, req), "maxNum");
            int quantity = req.intParam("quantity", 0);
            if (quantity > maxNum) throw new ShopServer.Refusal("单次最多购买" + maxNum + "件");
            return null;
        });
    }

    private static List<Map<String, Object>> rows(ShopServer s, String table, String key, int value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.store.table(table)) {
            if (Store.integer(row, key) == value) rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> limit(ShopServer s, ShopServer.Req req) {
        Map<String, Object> limit = s.store.find("buyLimits", "userId", req.user().get("id"));
        return limit == null ? new LinkedHashMap<>() : limit;
    }
}
