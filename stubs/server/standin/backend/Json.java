/*
 * Stand-in backend (not the real dispatch server): JSON helpers for the answers (the ResultModel
 * envelope {code, msg, data} the app parses, small object builders, reading request values).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Json {

    /** Success code of the envelope, as HandleApiSubscriber reads it. */
    static final int OK = 0;
    /** A request the server refuses for a business reason (wrong code, wrong password...): codeFalse(msg). */
    static final int REFUSED = 2;
    /** Token not (or no longer) valid: the app clears its login (HandleApiSubscriber, V2 handlers). */
    static final int TOKEN_INVALID = 999;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], value(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            // whole amounts go out as integers, so int fields of the app's beans read them as well
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return new JsonPrimitive((long) d);
            }
            return new JsonPrimitive(d);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", value(data));
        return GSON.toJson(o);
    }

    static HttpResponse ok(Object data) {
        return HttpResponse.json(envelope(OK, "成功", data));
    }

    static HttpResponse refused(String msg) {
        return HttpResponse.json(envelope(REFUSED, msg, null));
    }

    static HttpResponse tokenInvalid() {
        return HttpResponse.json(envelope(TOKEN_INVALID, "登录已失效，请重新登录", null));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key, double dflt) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return dflt;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static int integer(JsonObject o, String key, int dflt) {
        return (int) num(o, key, dflt);
    }
}
