/* The community server stand-in's records and routes: records live in memory per collection (seeded from a JSON
   file {"collection": [records]}, plus seed.d/*.json beside the default seed.json); routes.json (plus routes.d/*.json)
   maps each path to an operation on a collection and the envelope its caller reads. Operations: list, get, add,
   update, delete (by id, or by "match"), login, append (to a list a record holds); "check" (one or a list) makes a
   request depend on a record of another collection (an SMS code sent; with "none", on its absence); list and get
   match dates by value ("2027-1-5" is "2027-01-05") and a record's comma list ("3,7") by each id. Route features: "join"
   (from another collection, on a list's records and on an added record; a comma list joins each id, its takes put
   together; "latest": FIELD takes from the newest match), "set" and "defaults", "order",
   "others" (one record of a group keeps a flag),
   "also" (an added record adds one to other collections). Envelopes and "set" are templates whose "$msg", "$data",
   "$record", "$record.FIELD", "$record.FIELD[KEY]" (a list's values as {KEY: value}), "$count", "$now", "$millis"
   (now in milliseconds), "$today", "$random" (six digits), "$random.LOW-HIGH", "$code.FIELD" (a fresh SMS code,
   printed as sent to the phone in the record's FIELD), "$wrapped.KEY" (a fresh device key wrapped with KEY) values
   and {"$text": TEMPLATE} (the filled template as a JSON string) are filled in per request; seed records may hold the
   time tokens too. On every route, a picture a request carries as Base64 text (a field, or in a list or object) is kept
   by the Server as an upload under a fresh file name, and the request holds its address (http://HOST/upload/NAME). */
package com.norvalin.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
    private final Map<String, Long> nextIds = new LinkedHashMap<String, Long>();

    public Store(File routes, File seed) throws IOException {
        this.routes = read(routes).getAsJsonObject();
        // each area's routes (routes.d/*.json, same shape) join the main table
        for (File f : parts(new File(routes.getParentFile(), "routes.d"))) {
            for (Map.Entry<String, JsonElement> part : read(f).getAsJsonObject().entrySet()) {
                JsonElement have = this.routes.get(part.getKey());
                if (have == null) this.routes.add(part.getKey(), part.getValue());
                else if (have.isJsonArray()) have.getAsJsonArray().addAll(part.getValue().getAsJsonArray());
                else for (Map.Entry<String, JsonElement> e : part.getValue().getAsJsonObject().entrySet()) have.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        }
        if (this.routes.has("ignore")) {
            for (JsonElement e : this.routes.getAsJsonArray("ignore")) ignore.add(e.getAsString());
        }
        List<File> seeds = new ArrayList<File>();
        seeds.add(seed);
        // the default seed takes each area's records (seed.d/*.json) too; a seed given by setting stands alone
        if (seed.getName().equals("seed.json")) seeds.addAll(parts(new File(seed.getParentFile(), "seed.d")));
        for (File f : seeds) {
            for (Map.Entry<String, JsonElement> c : read(f).getAsJsonObject().entrySet()) {
                for (JsonElement r : c.getValue().getAsJsonArray()) put(c.getKey(), fill(r, null, null, null).getAsJsonObject());
            }
        }
    }

    private static List<File> parts(File dir) {
        File[] fs = dir.listFiles();
        List<File> out = new ArrayList<File>();
        if (fs != null) for (File f : fs) if (f.getName().endsWith(".json")) out.add(f);
        java.util.Collections.sort(out);
        return out;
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
                nextIds.put(collection, Math.max(nextId(collection), Long.parseLong(id.getAsString()) + 1));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        coll(collection).add(record);
        return record;
    }

    /** Whether a record names this picture: its path (alone or in a full address), or its file name alone or in a comma list. */
    public synchronized boolean names(String path) {
        for (List<JsonObject> c : data.values()) {
            for (JsonObject r : c) if (names(r, path)) return true;
        }
        return false;
    }

    private static boolean names(JsonElement e, String path) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) if (names(f.getValue(), path)) return true;
        if (e.isJsonArray()) for (JsonElement f : e.getAsJsonArray()) if (names(f, path)) return true;
        if (e.isJsonPrimitive()) for (String v : e.getAsString().split(",")) if (v.replaceFirst("^\\w+://[^/]*", "").equals(path) || path.endsWith("/" + v)) return true;
        return false;
    }

    /** A record added without an id takes the collection's next one. */
    private void fresh(String collection, JsonObject record) {
        if (record.has(idField(collection))) return;
        long n = nextId(collection);
        record.addProperty(idField(collection), n);
        nextIds.put(collection, n + 1);
    }

    /** A route feature given as one object or as a list of them (none where absent). */
    private static Iterable<JsonElement> each(JsonElement e) {
        return e == null ? new JsonArray() : e.isJsonArray() ? e.getAsJsonArray() : java.util.Collections.singletonList(e);
    }

    private long nextId(String collection) {
        Long n = nextIds.get(collection);
        return n == null ? 1000 : n;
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
        // the fields of a nested request object ({"params": {..}} and the like; a list names one inside the other) count as parameters
        for (JsonElement n : each(route.get("body"))) {
            JsonElement b = params.remove(n.getAsString());
            if (b != null && b.isJsonPrimitive()) b = new JsonParser().parse(b.getAsString());
            if (b != null && b.isJsonObject()) for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) params.put(e.getKey(), e.getValue());
        }
        if (route.has("values")) {
            for (Map.Entry<String, JsonElement> v : route.getAsJsonObject("values").entrySet()) {
                JsonElement p = params.get(v.getKey());
                if (p != null && p.isJsonPrimitive() && v.getValue().getAsJsonObject().has(p.getAsString())) params.put(v.getKey(), v.getValue().getAsJsonObject().get(p.getAsString()));
            }
        }
        if (route.has("parse")) {
            for (JsonElement k : route.getAsJsonArray("parse")) {
                JsonElement p = params.get(k.getAsString());
                if (p != null && p.isJsonPrimitive()) params.put(k.getAsString(), new JsonParser().parse(p.getAsString()));
            }
        }
        for (JsonElement ce : each(route.get("check"))) {
            // the request must match a record of another collection (a code sent by SMS), or with "none" must not
            JsonObject c = ce.getAsJsonObject();
            boolean any = !find(coll(c.get("collection").getAsString()), c.getAsJsonObject("match"), params).isEmpty();
            if (any == (c.has("none") && c.get("none").getAsBoolean())) {
                JsonObject env = routes.getAsJsonObject("envelopes").getAsJsonObject(route.get("envelope").getAsString());
                return new Reply("application/json", fill(env.get("fail"), c.get("failMsg").getAsString(), JsonNull.INSTANCE, null).toString());
            }
        }
        JsonObject record = null;
        List<JsonObject> found = new ArrayList<JsonObject>();
        boolean ok = true;
        if (op.equals("list") || op.equals("get")) {
            found = match(coll, params, route);
            if (route.has("join")) {
                List<JsonObject> joined = new ArrayList<JsonObject>();
                for (JsonObject r : found) joined.add(join(route, r.deepCopy()));
                found = joined;
            }
            if (route.has("order")) {
                // "order": FIELD (or "-FIELD", newest or largest first)
                final String by = route.get("order").getAsString().replace("-", "");
                final int sign = route.get("order").getAsString().startsWith("-") ? -1 : 1;
                found = new ArrayList<JsonObject>(found);
                java.util.Collections.sort(found, new java.util.Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        JsonElement x = a.get(by), y = b.get(by);
                        if (x == null || y == null) return 0;
                        try {
                            return sign * Double.compare(x.getAsDouble(), y.getAsDouble());
                        } catch (NumberFormatException e) {
                            return sign * x.getAsString().compareTo(y.getAsString());
                        }
                    }
                });
            }
            if (route.has("exclude")) {
                // "exclude": {param: field} leaves out the records whose field equals the parameter (others' records)
                for (Map.Entry<String, JsonElement> x : route.getAsJsonObject("exclude").entrySet()) {
                    JsonElement v = params.get(x.getKey());
                    for (java.util.Iterator<JsonObject> it = found.iterator(); v != null && it.hasNext(); ) {
                        JsonElement f = it.next().get(x.getValue().getAsString());
                        if (f != null && !f.isJsonNull() && f.getAsString().equals(v.getAsString())) it.remove();
                    }
                }
            }
            ok = op.equals("list") || !found.isEmpty();
            record = found.isEmpty() ? null : found.get(0);
        } else if (op.equals("add")) {
            record = new JsonObject();
            for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                if (!ignore.contains(p.getKey())) record.add(p.getKey(), p.getValue());
            }
            fresh(name, record);
            set(route, join(route, record));
            coll.add(record);
            others(route, coll, record);
            also(route, record);
            found.add(record);
        } else if (op.equals("update") || op.equals("delete")) {
            // "key": the record field the request's id parameter names (default the collection's id field)
            String key = route.has("key") ? route.get("key").getAsString() : idField(name);
            // by "match" (request parameter -> record field) where the route names one, else by id
            JsonObject by = route.has("match") ? route.getAsJsonObject("match") : null;
            if (by != null) for (JsonObject r : find(coll, by, params)) record = r;
            else for (JsonObject r : coll) {
                if (params.containsKey(id) && r.has(key) && r.get(key).getAsString().equals(params.get(id).getAsString())) record = r;
            }
            ok = record != null;
            if (ok && op.equals("delete")) coll.remove(record);
            if (ok && op.equals("update")) {
                for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                    if (!ignore.contains(p.getKey()) && !p.getKey().equals(id) && (by == null || !by.has(p.getKey()))) record.add(p.getKey(), p.getValue());
                }
                set(route, record);
                others(route, coll, record);
            }
            if (ok) found.add(record);
        } else if (op.equals("append")) {
            // the request (its parameters but those "match" names, with "join" and "set") joins the list "field" of the
            // record found; "toggle": FIELD takes out an entry with the same FIELD instead; "count": "A.B" keeps the size
            JsonObject by = route.getAsJsonObject("match");
            for (JsonObject r : find(coll, by, params)) record = r;
            ok = record != null;
            if (ok) {
                JsonObject entry = new JsonObject();
                for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                    if (!ignore.contains(p.getKey()) && !by.has(p.getKey())) entry.add(p.getKey(), p.getValue());
                }
                set(route, join(route, entry));
                String field = route.get("field").getAsString();
                if (!record.has(field) || !record.get(field).isJsonArray()) record.add(field, new JsonArray());
                JsonArray list = record.getAsJsonArray(field);
                boolean out = false;
                for (int i = 0; route.has("toggle") && !out && i < list.size(); i++) {
                    JsonElement a = list.get(i).getAsJsonObject().get(route.get("toggle").getAsString()), b = entry.get(route.get("toggle").getAsString());
                    if (out = a != null && b != null && a.getAsString().equals(b.getAsString())) list.remove(i);
                }
                if (!out) list.add(entry);
                if (route.has("count")) {
                    String[] at = route.get("count").getAsString().split("\\.");
                    JsonObject o = record;
                    for (int i = 0; i < at.length - 1; i++) o = o.getAsJsonObject(at[i]);
                    o.addProperty(at[at.length - 1], list.size());
                }
                found.add(record);
            }
        } else if (op.equals("login")) {
            for (JsonObject r : find(coll, route.getAsJsonObject("match"), params)) record = r;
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

    /** "set": fields from templates filled with the record; "defaults": values for the fields still missing or null. */
    private void set(JsonObject route, JsonObject record) {
        if (route.has("set")) {
            for (Map.Entry<String, JsonElement> s : route.getAsJsonObject("set").entrySet()) record.add(s.getKey(), fill(s.getValue(), null, null, record));
        }
        if (route.has("defaults")) {
            for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("defaults").entrySet()) {
                if (!record.has(d.getKey()) || record.get(d.getKey()).isJsonNull()) record.add(d.getKey(), d.getValue().deepCopy());
            }
        }
    }

    /** "join" (one or a list): the record takes its matching records of another collection (field = the record's "to")
     *  under "as", or one field of the first ("take": FIELD, under "as"), or several under their own names ("take": [..]),
     *  or the first whole ("one": true, under "as"); "latest": FIELD takes the match whose FIELD is largest instead. */
    private JsonObject join(JsonObject route, JsonObject c) {
        for (JsonElement je : each(route.get("join"))) {
            JsonObject j = je.getAsJsonObject();
            JsonArray m = new JsonArray();
            JsonElement key = c.get(j.get("to").getAsString());
            String[] ids = key == null || !key.isJsonPrimitive() ? new String[0] : key.getAsString().split(",", -1);
            for (String id : ids) for (JsonObject o : coll(j.get("collection").getAsString())) {
                JsonElement f = o.get(j.get("field").getAsString());
                if (f != null && !f.isJsonNull() && f.getAsString().equals(id)) m.add(o.deepCopy());
            }
            JsonObject first = m.size() > 0 ? m.get(0).getAsJsonObject() : null;
            String by = j.has("latest") ? j.get("latest").getAsString() : null;
            for (JsonElement o : m) if (by != null && o.getAsJsonObject().get(by).getAsDouble() > first.get(by).getAsDouble()) first = o.getAsJsonObject();
            if (j.has("take") && j.get("take").isJsonArray()) {
                for (JsonElement t : j.getAsJsonArray("take")) if (first != null && first.has(t.getAsString())) c.add(t.getAsString(), took(m, first, t.getAsString(), ids.length > 1));
            } else if (j.has("take")) {
                if (first != null) c.add(j.get("as").getAsString(), took(m, first, j.get("take").getAsString(), ids.length > 1));
            } else if (j.has("one")) {
                if (first != null) c.add(j.get("as").getAsString(), first);
            } else c.add(j.get("as").getAsString(), m);
        }
        return c;
    }

    /** The first match's FIELD; for a comma list of ids, the FIELD of all matches put together. */
    private static JsonElement took(JsonArray m, JsonObject first, String field, boolean all) {
        if (!all) return first.get(field);
        StringBuilder s = new StringBuilder();
        for (JsonElement o : m) if (o.getAsJsonObject().has(field)) s.append(o.getAsJsonObject().get(field).getAsString());
        return new JsonPrimitive(s.toString());
    }

    /** "others": {"field": F, "on": V, "off": W, "same": G}: when the record's F is V, the others of the collection with
     *  the same G whose F is V get W (one default address). */
    private static void others(JsonObject route, List<JsonObject> coll, JsonObject record) {
        if (!route.has("others")) return;
        JsonObject o = route.getAsJsonObject("others");
        String f = o.get("field").getAsString(), g = o.get("same").getAsString(), on = o.get("on").getAsString();
        if (!record.has(f) || !on.equals(record.get(f).getAsString())) return;
        for (JsonObject r : coll) {
            if (r != record && r.has(f) && on.equals(r.get(f).getAsString()) && String.valueOf(r.get(g)).equals(String.valueOf(record.get(g)))) r.add(f, o.get("off"));
        }
    }

    /** "also": [{"collection": C, "when": {FIELD: VALUE}, "set": {..}}]: an added record adds one to each other collection
     *  (fields from templates filled with it) where its fields have the values "when" names; without "collection" the
     *  fields go to the added record itself. */
    private void also(JsonObject route, JsonObject record) {
        if (!route.has("also")) return;
        for (JsonElement a : route.getAsJsonArray("also")) {
            JsonObject also = a.getAsJsonObject();
            boolean when = true;
            if (also.has("when")) for (Map.Entry<String, JsonElement> w : also.getAsJsonObject("when").entrySet()) {
                when &= record.has(w.getKey()) && !record.get(w.getKey()).isJsonNull() && record.get(w.getKey()).getAsString().equals(w.getValue().getAsString());
            }
            if (!when) continue;
            JsonObject r = fill(also.get("set"), null, null, record).getAsJsonObject();
            if (!also.has("collection")) { // without a collection: fields of the added record itself
                for (Map.Entry<String, JsonElement> e : r.entrySet()) record.add(e.getKey(), e.getValue());
                continue;
            }
            String c = also.get("collection").getAsString();
            fresh(c, r);
            coll(c).add(r);
        }
    }

    private static String text(JsonObject route, JsonObject env, String key) {
        return route.has(key) ? route.get(key).getAsString() : env.has(key) ? env.get(key).getAsString() : "";
    }

    /** The records whose fields equal the request's non-empty parameters that records of the collection carry. */
    private List<JsonObject> match(List<JsonObject> coll, Map<String, JsonElement> params, JsonObject route) {
        Map<String, String> want = new LinkedHashMap<String, String>();
        JsonObject map = route.has("match") ? route.getAsJsonObject("match") : null;
        for (Map.Entry<String, JsonElement> p : params.entrySet()) {
            if (ignore.contains(p.getKey()) || !(p.getValue().isJsonPrimitive() || p.getValue().isJsonArray()) || p.getValue().isJsonPrimitive() && p.getValue().getAsString().isEmpty()) continue;
            String field = map == null ? p.getKey() : map.has(p.getKey()) ? map.get(p.getKey()).getAsString() : null;
            if (field == null) continue;
            for (JsonObject r : coll) {
                if (r.has(field)) {
                    want.put(field, p.getValue().isJsonArray() ? p.getValue().toString() : p.getValue().getAsString());
                    break;
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : coll) {
            boolean all = true;
            for (Map.Entry<String, String> w : want.entrySet()) {
                JsonElement f = r.get(w.getKey());
                String v = f == null || f.isJsonNull() ? null : f.isJsonPrimitive() ? f.getAsString() : f.toString();
                boolean any = false;
                // an array parameter matches a record whose field is one of its values
                if (v != null && w.getValue().startsWith("[")) for (JsonElement e : new JsonParser().parse(w.getValue()).getAsJsonArray()) any |= e.isJsonPrimitive() && e.getAsString().equals(v);
                // a record's comma list ("3,7") matches each of its ids
                all &= v != null && (w.getValue().startsWith("[") ? any : same(v, w.getValue()) || Arrays.asList(v.split(",")).contains(w.getValue()));
            }
            // "near": {"latitude": P, "longitude": P, "distance": P} keeps the records within distance metres of the point
            if (all && route.has("near")) {
                JsonObject n = route.getAsJsonObject("near");
                JsonElement la = params.get(n.get("latitude").getAsString()), lo = params.get(n.get("longitude").getAsString()), d = params.get(n.get("distance").getAsString());
                if (la != null && lo != null && d != null && r.has(n.get("latitude").getAsString())) {
                    double dy = (r.get(n.get("latitude").getAsString()).getAsDouble() - la.getAsDouble()) * 111320;
                    double dx = (r.get(n.get("longitude").getAsString()).getAsDouble() - lo.getAsDouble()) * 111320 * Math.cos(Math.toRadians(la.getAsDouble()));
                    all = Math.sqrt(dx * dx + dy * dy) <= d.getAsDouble();
                }
            }
            if (all) out.add(r);
        }
        return out;
    }

    /** Equal values, dates by value: "2027-1-5" and "2027-01-05", "2027-1" and "2027-01". */
    private static boolean same(String a, String b) {
        String date = "\\d{4}(-\\d{1,2}){1,2}";
        return a.equals(b) || a.matches(date) && b.matches(date) && a.replaceAll("-0", "-").equals(b.replaceAll("-0", "-"));
    }

    /** The records whose fields (match: request parameter -> field) all equal the request's parameters. */
    private static List<JsonObject> find(List<JsonObject> coll, JsonObject match, Map<String, JsonElement> params) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : coll) {
            boolean all = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                JsonElement v = params.get(m.getKey()), f = r.get(m.getValue().getAsString());
                all &= v != null && f != null && !f.isJsonNull() && v.getAsString().equals(f.getAsString());
            }
            if (all) out.add(r);
        }
        return out;
    }

    private static JsonElement shape(List<JsonObject> found, String shape, JsonObject route, Map<String, JsonElement> params) {
        List<JsonObject> page = found;
        int next = -1;
        if (route.has("page") && params.containsKey(route.get("page").getAsString())) {
            int n = Math.max(1, (int) Double.parseDouble(params.get(route.get("page").getAsString()).getAsString()));
            int size = route.has("size") && params.containsKey(route.get("size").getAsString())
                    ? (int) Double.parseDouble(params.get(route.get("size").getAsString()).getAsString()) : 10;
            page = found.subList(Math.min(found.size(), (n - 1) * size), Math.min(found.size(), n * size));
            next = n * size < found.size() ? n + 1 : 0;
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
        // a paged list names the page after it (0 on the last page)
        if (next >= 0) wrap.addProperty("nextPage", next);
        return wrap;
    }

    private JsonElement fill(JsonElement t, String msg, JsonElement data, JsonObject record) {
        if (t == null) return JsonNull.INSTANCE;
        if (t.isJsonObject()) {
            // {"$text": TEMPLATE}: the filled template written out as a JSON string (a device's reply inside a field)
            if (t.getAsJsonObject().has("$text")) return new JsonPrimitive(fill(t.getAsJsonObject().get("$text"), msg, data, record).toString());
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
        if (v.equals("$millis")) return new JsonPrimitive(System.currentTimeMillis());
        if (v.equals("$today")) return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if (v.equals("$random")) return new JsonPrimitive(String.format("%06d", new java.util.Random().nextInt(1000000)));
        if (v.startsWith("$random.")) { // "$random.LOW-HIGH": a whole number in that range (a device's measurement)
            String[] r = v.substring(8).split("-");
            return new JsonPrimitive(Integer.parseInt(r[0]) + new java.util.Random().nextInt(Integer.parseInt(r[1]) - Integer.parseInt(r[0]) + 1));
        }
        if (v.startsWith("$wrapped.")) { // "$wrapped.KEY": a fresh 16-character device key, AES-wrapped with KEY, Base64
            try {
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(v.substring(9).getBytes(StandardCharsets.UTF_8), "AES"));
                String key = String.format("%016x", new java.util.Random().nextLong());
                return new JsonPrimitive(java.util.Base64.getEncoder().encodeToString(c.doFinal(key.getBytes(StandardCharsets.UTF_8))));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        if (v.equals("$count")) return data != null && data.isJsonArray() ? new JsonPrimitive(data.getAsJsonArray().size()) : new JsonPrimitive(0);
        if (v.startsWith("$code.")) {
            // a fresh SMS code, printed as the phone in the record's field would receive it
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            JsonElement to = record == null ? null : record.get(v.substring(6));
            System.out.println("stand-in: SMS code " + code + " to " + (to == null || to.isJsonNull() ? "" : to.getAsString()));
            return new JsonPrimitive(code);
        }
        if (v.equals("$record")) return record == null ? JsonNull.INSTANCE : record.deepCopy();
        if (v.startsWith("$record.") && v.endsWith("]")) {
            // "$record.FIELD[KEY]": each value of the list FIELD as {KEY: value}
            JsonElement f = record == null ? null : record.get(v.substring(8, v.indexOf('[')));
            JsonArray a = new JsonArray();
            if (f != null && f.isJsonArray()) for (JsonElement e : f.getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.add(v.substring(v.indexOf('[') + 1, v.length() - 1), e);
                a.add(o);
            }
            return a;
        }
        if (v.startsWith("$record.")) {
            JsonElement f = record == null ? null : record.get(v.substring(8));
            return f == null ? JsonNull.INSTANCE : f.deepCopy();
        }
        return t;
    }
}
