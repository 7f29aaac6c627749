/* The community server stand-in's records and routes: records live in memory per collection (seeded from a JSON
   file {"collection": [records]}); routes.json maps each path to an operation on a collection and the envelope its
   caller reads. Operations: list, get, add, update, delete, login. Envelopes are templates in routes.json whose
   "$msg", "$data", "$record", "$record.FIELD", "$count", "$now" values are filled in per request. */
package com.norvalin.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class Store {
    public static class Reply {
        public final String type, body;

        Reply(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    private final JsonObject routes;
    private final Map<String, List<JsonObject>> data = new LinkedHashMap<String, List<JsonObject>>();
    private final Set<String> ignore = new HashSet<String>();
    private long nextId = 1000;

    public Store(File routes, File seed) throws IOException {
        this.routes = read(routes).getAsJsonObject();
        if (this.routes.has("ignore")) {
            for (JsonElement e : this.routes.getAsJsonArray("ignore")) ignore.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> c : read(seed).getAsJsonObject().entrySet()) {
            for (JsonElement r : c.getValue().getAsJsonArray()) put(c.getKey(), r.getAsJsonObject());
        }
    }

    private static JsonElement read(File f) throws IOException {
        Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(r);
        } finally {
            r.close();
        }
    }

    /** Copies of the records a collection holds now. */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : coll(collection)) out.add(r.deepCopy());
        return out;
    }

    /** Stores a record as it is (seed, tests); ids above it stay fresh. */
    public synchronized JsonObject put(String collection, JsonObject record) {
        JsonElement id = record.get(idField(collection));
        if (id != null && id.isJsonPrimitive()) {
            try {
                nextId = Math.max(nextId, Long.parseLong(id.getAsString()) + 1);
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        coll(collection).add(record);
        return record;
    }

    private List<JsonObject> coll(String name) {
        List<JsonObject> l = data.get(name);
        if (l == null) data.put(name, l = new ArrayList<JsonObject>());
        return l;
    }

    private String idField(String collection) {
        JsonObject c = routes.has("collections") ? routes.getAsJsonObject("collections").getAsJsonObject(collection) : null;
        return c != null && c.has("id") ? c.get("id").getAsString() : "id";
    }

    private JsonObject route(String method, String path, Map<String, JsonElement> params) {
        JsonObject all = routes.getAsJsonObject("routes");
        if (all.has(method + " " + path)) return all.getAsJsonObject(method + " " + path);
        if (all.has(path)) return all.getAsJsonObject(path);
        String[] segs = path.split("/");
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            String key = e.getKey();
            if (key.contains(" ")) {
                if (!key.startsWith(method + " ")) continue;
                key = key.substring(key.indexOf(' ') + 1);
            }
            String[] pat = key.split("/");
            if (!key.contains("{") || pat.length != segs.length) continue;
            Map<String, JsonElement> found = new LinkedHashMap<String, JsonElement>();
            int i = 0;
            for (; i < pat.length; i++) {
                if (pat[i].startsWith("{") && pat[i].endsWith("}")) found.put(pat[i].substring(1, pat[i].length() - 1), new JsonPrimitive(segs[i]));
                else if (!pat[i].equals(segs[i])) break;
            }
            if (i == pat.length) {
                params.putAll(found);
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** Serves one request; null when no route names the path. */
    public synchronized Reply handle(String method, String path, Map<String, JsonElement> params) {
        JsonObject route = route(method, path, params);
        if (route == null) return null;
        String op = route.get("op").getAsString();
        String name = route.has("collection") ? route.get("collection").getAsString() : op;
        List<JsonObject> coll = coll(name);
        String id = route.has("idParam") ? route.get("idParam").getAsString() : idField(name);
        JsonObject record = null;
        List<JsonObject> found = new ArrayList<JsonObject>();
        boolean ok = true;
        if (op.equals("list") || op.equals("get")) {
            found = match(coll, params, route);
            ok = op.equals("list") || !found.isEmpty();
            record = found.isEmpty() ? null : found.get(0);
        } else if (op.equals("add")) {
            record = new JsonObject();
            for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                if (!ignore.contains(p.getKey())) record.add(p.getKey(), p.getValue());
            }
            if (route.has("set")) {
                for (Map.Entry<String, JsonElement> s : route.getAsJsonObject("set").entrySet()) record.add(s.getKey(), fill(s.getValue(), null, null, record));
            }
            record.addProperty(idField(name), nextId++);
            coll.add(record);
            found.add(record);
        } else if (op.equals("update") || op.equals("delete")) {
            for (JsonObject r : coll) {
                if (params.containsKey(id) && r.has(idField(name)) && r.get(idField(name)).getAsString().equals(params.get(id).getAsString())) record = r;
            }
            ok = record != null;
            if (ok && op.equals("delete")) coll.remove(record);
            if (ok && op.equals("update")) {
                for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                    if (!ignore.contains(p.getKey()) && !p.getKey().equals(id)) record.add(p.getKey(), p.getValue());
                }
            }
            if (ok) found.add(record);
        } else if (op.equals("login")) {
            for (JsonObject r : coll) {
                boolean all = true;
                for (Map.Entry<String, JsonElement> m : route.getAsJsonObject("match").entrySet()) {
                    JsonElement v = params.get(m.getKey()), f = r.get(m.getValue().getAsString());
                    all &= v != null && f != null && !f.isJsonNull() && v.getAsString().equals(f.getAsString());
                }
                if (all) record = r;
            }
            ok = record != null;
            if (ok && route.has("join")) {
                JsonObject j = route.getAsJsonObject("join");
                JsonElement key = record.get(j.get("to").getAsString());
                for (JsonObject r : coll(j.get("collection").getAsString())) {
                    JsonElement f = r.get(j.get("field").getAsString());
                    if (key != null && f != null && f.getAsString().equals(key.getAsString())) found.add(r);
                }
            }
        } else {
            throw new IllegalArgumentException("stand-in: unknown op " + op + " for " + path);
        }
        JsonObject env = routes.getAsJsonObject("envelopes").getAsJsonObject(route.get("envelope").getAsString());
        String shape = route.has("shape") ? route.get("shape").getAsString()
                : env.has("shape") ? env.get("shape").getAsString() : op.equals("list") ? "array" : "one";
        String msg = text(route, env, ok ? "msg" : "failMsg");
        JsonElement out = fill(env.get(ok ? "ok" : "fail"), msg, ok ? shape(found, shape, route, params) : JsonNull.INSTANCE, record);
        return new Reply("application/json", out.toString());
    }

    private static String text(JsonObject route, JsonObject env, String key) {
        return route.has(key) ? route.get(key).getAsString() : env.has(key) ? env.get(key).getAsString() : "";
    }

    /** The records whose fields equal the request's non-empty parameters that records of the collection carry. */
    private List<JsonObject> match(List<JsonObject> coll, Map<String, JsonElement> params, JsonObject route) {
        Map<String, String> want = new LinkedHashMap<String, String>();
        JsonObject map = route.has("match") ? route.getAsJsonObject("match") : null;
        for (Map.Entry<String, JsonElement> p : params.entrySet()) {
            if (ignore.contains(p.getKey()) || !p.getValue().isJsonPrimitive() || p.getValue().getAsString().isEmpty()) continue;
            String field = map == null ? p.getKey() : map.has(p.getKey()) ? map.get(p.getKey()).getAsString() : null;
            if (field == null) continue;
            for (JsonObject r : coll) {
                if (r.has(field)) {
                    want.put(field, p.getValue().getAsString());
                    break;
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : coll) {
            boolean all = true;
            for (Map.Entry<String, String> w : want.entrySet()) {
                JsonElement f = r.get(w.getKey());
                all &= f != null && !f.isJsonNull() && (f.isJsonPrimitive() ? f.getAsString() : f.toString()).equals(w.getValue());
            }
            if (all) out.add(r);
        }
        return out;
    }

    private static JsonElement shape(List<JsonObject> found, String shape, JsonObject route, Map<String, JsonElement> params) {
        List<JsonObject> page = found;
        if (route.has("page") && params.containsKey(route.get("page").getAsString())) {
            int n = Math.max(1, (int) Double.parseDouble(params.get(route.get("page").getAsString()).getAsString()));
            int size = route.has("size") && params.containsKey(route.get("size").getAsString())
                    ? (int) Double.parseDouble(params.get(route.get("size").getAsString()).getAsString()) : 10;
            page = found.subList(Math.min(found.size(), (n - 1) * size), Math.min(found.size(), n * size));
        }
        JsonArray a = new JsonArray();
        for (JsonObject r : page) a.add(r.deepCopy());
        if (shape.equals("array")) return a;
        if (shape.equals("one")) return page.isEmpty() ? JsonNull.INSTANCE : page.get(0).deepCopy();
        if (shape.equals("none")) return JsonNull.INSTANCE;
        if (shape.equals("count")) return new JsonPrimitive(found.size());
        JsonObject wrap = new JsonObject();
        wrap.add(shape, a);
        wrap.addProperty("total", found.size());
        return wrap;
    }

    private JsonElement fill(JsonElement t, String msg, JsonElement data, JsonObject record) {
        if (t == null) return JsonNull.INSTANCE;
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) o.add(e.getKey(), fill(e.getValue(), msg, data, record));
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) a.add(fill(e, msg, data, record));
            return a;
        }
        if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString() || !t.getAsString().startsWith("$")) return t;
        String v = t.getAsString();
        if (v.equals("$msg")) return new JsonPrimitive(msg);
        if (v.equals("$data")) return data;
        if (v.equals("$now")) return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (v.equals("$count")) return data != null && data.isJsonArray() ? new JsonPrimitive(data.getAsJsonArray().size()) : new JsonPrimitive(0);
        if (v.equals("$record")) return record == null ? JsonNull.INSTANCE : record.deepCopy();
        if (v.startsWith("$record.")) {
            JsonElement f = record == null ? null : record.get(v.substring(8));
            return f == null ? JsonNull.INSTANCE : f.deepCopy();
        }
        return t;
    }
}
