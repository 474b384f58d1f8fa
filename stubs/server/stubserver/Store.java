/*
 * In-memory state of the shop API stand-in (ShopServer): untyped rows (LinkedHashMap) per table, seeded from
 * shop-data.json. Whole numbers load as Long, others as Double.
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables;

    Store(Map<String, List<Map<String, Object>>> tables) { this.tables = tables; }

    static Store load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> tables = new GsonBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(json, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
        return new Store(tables);
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) return row;
        }
        return null;
    }

    public int nextId(String table) {
        int max = 0;
        for (Map<String, Object> row : table(table)) max = Math.max(max, integer(row, "id"));
        return max + 1;
    }

    public static double num(Map<String, Object> row, String key) {
        Object value = row.get(key);
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String && !((String) value).trim().isEmpty()) return Double.parseDouble(((String) value).trim());
        return 0;
    }

    public static int integer(Map<String, Object> row, String key) { return (int) num(row, key); }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        if (a instanceof Number && b instanceof String || a instanceof String && b instanceof Number) {
            try {
                return Double.parseDouble(a.toString().trim()) == Double.parseDouble(b.toString().trim());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return a == null ? b == null : a.equals(b);
    }
}
