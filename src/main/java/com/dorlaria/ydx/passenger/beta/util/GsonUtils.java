/*
 * Wraps Gson to convert between JSON text and Java objects, lists and maps, plus a routine that
 * undoes backslash escapes in a string. Most methods share one Gson, built once at class load with
 * serializeNulls, so null fields are written out instead of dropped. The two list parsers create
 * their own plain Gson and parse the array element by element, so each item is built as the given
 * class. wipeSpecial uses no Gson.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Set in the static block below and never reassigned, so the null checks in the methods pass
     * once the class is loaded.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            //序列化时保留null字段
            gson = new GsonBuilder().serializeNulls().create();
        }
    }

    private GsonUtils() {
    }

    /**
     * 单个对象转成json
     *
     * @param object
     * @return
     */
    public static String jsonToString(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * json解析成单个JavaBean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T jsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Gson throws JsonSyntaxException on malformed JSON; nothing here catches it.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * json转化JavaBean的工具类
     *
     * @param json
     * @return
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // The input must be a JSON array, or getAsJsonArray throws IllegalStateException. Reading
        // each element with the concrete class avoids type erasure, which would turn elements of a
        // generic List<T> TypeToken into maps.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            // Builds a new Gson for each element; jsonToList does the same work with one reused
            // instance.
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 解析成 List<JavaBean> 或 List<String>,这里直接调用就好了
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * json数据解析成map的列表
     *
     * @param json
     * @param <T>
     * @return
     */
    public static <T> List<Map<String, T>> jsonToListMap(String json) {
        if (gson != null) {
            // T is erased at runtime, so the values come back as whatever Gson makes for an
            // untyped value (objects as maps, numbers as Double), not as T.
            List<Map<String, T>> list = gson.fromJson(json,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
            return list;
        }
        return null;
    }

    /**
     * json格式数据解析成map
     *
     * @param gsonString
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> jsonToMap(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // As in jsonToListMap, T is erased, so the values are Gson's untyped results.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 还原json字符串中的转义字符
     *
     * @param json
     * @return
     * @throws IOException
     */
    public static String wipeSpecial(String json) throws IOException {
        // A null input returns an empty string.
        Writer stringWriter = new StringWriter();
        if (json != null) {
            char c;
            int i;
            int len = json.length();
            StringBuilder sb;
            boolean flag = false;
            boolean flag1 = false;
            sb = new StringBuilder(4);
            for (i = 0; i < len; i += 1) {
                c = json.charAt(i);
                if (flag) {
                    sb.append(c);
                    if (sb.length() == 4) {
                        try {
                            stringWriter.write((char) Integer.parseInt(
                                    sb.toString(), 16));
                            sb.setLength(0);
                            flag = false;
                            flag1 = false;
                        } catch (NumberFormatException e) {
                        }
                    }
                } else if (flag1) {
                    flag1 = false;
                    switch (c) {
                        case 'b':
                            stringWriter.write('\b');
                            break;
                        case 't':
                            stringWriter.write('\t');
                            break;
                        case 'n':
                            stringWriter.write('\n');
                            break;
                        case 'f':
                            stringWriter.write('\f');
                            break;
                        case 'r':
                            stringWriter.write('\r');
                            break;
                        case 'u':
                            flag = true;
                            break;
                        case '"':
                            stringWriter.write('"');
                            break;
                        case '\'':
                            stringWriter.write('\'');
                            break;
                        case '\\':
                            stringWriter.write('\\');
                            break;
                        default:
                            // Unknown escapes drop the backslash and keep the character, so "\x"
                            // becomes "x".
                            stringWriter.write(c);
                            break;
                    }
                } else if (c == '\\') {
                    flag1 = true;
                } else {
                    stringWriter.write(c);
                }
            }
            // A backslash at the very end has nothing to escape, so it is written back unchanged.
            if (flag1) {
                stringWriter.write('\\');
            }
        }
        return stringWriter.toString();
    }

    public static String listToJson(List list) {
        // Uses the shared serializeNulls instance, as beanToJson does.
        return gson.toJson(list);
    }

    public static String beanToJson(Object object) {
        return gson.toJson(object);
    }
}
