/*
 * Shop API stand-in (see ShopServer): the home page (tabs and each tab's goods, notices, slides, adverts and the
 * page an advert links to, quick categories) and the product search. Table tabs: goodsIds = the goods a tab shows.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {
    static void register(ShopServer s) {
        s.on("/search/getTable", req -> s.store.table("tabs"));
        s.on("/front/product/tableList", req -> {
            Map<String, Object> tab = s.store.find("tabs", "id", req.intParam("tableId", 0));
            if (tab == null) throw new ShopServer.Refusal("栏目不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : (List<?>) tab.get("goodsIds")) rows.add(s.store.find("goods", "id", id));
            return ShopServer.page(rows, req);
        });
        s.on("/search/getContent", req -> ShopServer.page(s.store.table("notices"), req));
        s.on("/search/contentDetail", req -> {
            Map<String, Object> notice = s.store.find("notices", "id", req.param("id"));
            if (notice == null) throw new ShopServer.Refusal("公告不存在");
            return notice;
        });
        s.on("/search/indexSlides", req -> s.store.table("slides"));
        s.on("/search/advierList", req -> {
            List<Map<String, Object>> adverts = new ArrayList<>();
            for (Map<String, Object> row : s.store.table("adverts")) {
                Map<String, Object> advert = new LinkedHashMap<>(row);
                String link = String.valueOf(row.get("link"));
                advert.put("link", link.startsWith("/") ? s.url() + link : link);
                adverts.add(advert);
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("advierList", adverts);
            return obj;
        });
        s.onPrefix("/page/", (path, req) -> {
            Map<String, Object> advert = s.store.find("adverts", "link", path);
            if (advert == null) throw new ShopServer.Refusal(404, "页面不存在");
            return "<html><body><h3>" + advert.get("title") + "</h3><img src=\"" + advert.get("path") + "\"></body></html>";
        });
        // Quick categories: the second-level types, opened as GoodsListActivity(id, pid) like the category page does.
        s.on("/search/recommendList", req -> {
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (Map<String, Object> type : s.store.table("types")) {
                Map<String, Object> parent = s.store.find("types", "id", type.get("pid"));
                if (parent == null || Store.integer(parent, "pid") != 0) continue;
                Map<String, Object> kind = new LinkedHashMap<>();
                kind.put("id", type.get("id"));
                kind.put("pid", type.get("pid"));
                kind.put("sname", type.get("name"));
                kind.put("image", type.get("icon"));
                kinds.add(kind);
            }
            return kinds;
        });
        s.on("/front/product/search", req -> {
            String name = req.param("productName") == null ? "" : req.param("productName");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : s.store.table("goods")) {
                if (String.valueOf(goods.get("productName")).contains(name)) rows.add(goods);
            }
            return ShopServer.page(rows, req);
        });
    }
}
