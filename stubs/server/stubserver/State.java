// Server stand-in (not the real server): what it holds, in memory. Each table is a JSONArray of JSONObjects seeded from
// stubserver/NAME.json on the class path (an absent file gives an empty table); reset() drops every change.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class State {

    private static final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
    private static long lastId = 1000;

    private State() {
    }

    public static synchronized void reset() {
        tables.clear();
        lastId = 1000;
    }

    public static synchronized JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            table = JSON.parseArray(seed(name));
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field has this value (compared as text), or null. */
    public static synchronized JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject object = (JSONObject) row;
            if (value != null && value.toString().equals(object.getString(field))) {
                return object;
            }
        }
        return null;
    }

    public static JSONObject user(String id) {
        return find("users", "id", id);
    }

    /** A new id, unique while the server runs. */
    public static synchronized String newId() {
        return String.valueOf(++lastId);
    }

    private static String seed(String name) {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream("stubserver/" + name + ".json")) {
            if (in == null) {
                return "[]";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
