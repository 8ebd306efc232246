/*
 * Reads arbitrary JSON into plain Java values by recursing on the next token. Arrays become
 * ArrayList, objects become LinkedHashMap in key order, and each number becomes Integer, Long or
 * Double depending on its literal text. Writing hands the value to a plain Gson instance, using
 * the value's runtime class.
 */
package tong.kingbirdplus.com.gongchengtong.Base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析 Map&lt;String, Object&gt; 用的 Gson 适配器（注册在 GsonBuilder.registerTypeAdapter）。
 * Gson 默认把 Object 中的数字都解析成 Double（12 变成 12.0），这里整数保留为 Integer/Long，
 * 小数才是 Double；对象解析为 LinkedHashMap，数组解析为 ArrayList（都可序列化，可放进 Intent）
 */
public class GsonTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        // peek does not consume anything, so each branch must consume exactly one complete value
        // to keep the reader aligned for the caller's next read.
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // Reading the number as text keeps its literal form, so "12" can be told apart
                // from "12.0" before any parsing.
                String number = in.nextString();
                // Any fraction or exponent marker yields a Double, e.g. "12.50" gives 12.5 and
                // "1e3" gives 1000.0.
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    return Double.parseDouble(number);
                }
                // Integers that fit in 32 bits become Integer ("12" gives 12), while larger ones
                // such as "3000000000" stay Long. A digit string beyond the long range throws
                // NumberFormatException.
                long value = Long.parseLong(number);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // Reached only for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, which means the
                // reader was not positioned at the start of a value.
                throw new IllegalStateException("Unexpected token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The fresh Gson has none of this adapter's registrations; it writes the value by its
        // runtime class, so a Map is written as a JSON object rather than as an opaque Object.
        new Gson().toJson(value, value.getClass(), out);
    }
}
