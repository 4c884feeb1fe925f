/*
 * Reads arbitrary JSON into plain Java containers. Arrays become ArrayLists, objects become
 * HashMaps, strings stay Strings, booleans become Booleans and JSON null becomes null. Numbers
 * become a Long or a Double depending on their text. Nested values are handled by read calling
 * itself for each element or member. Writing goes unchanged to Gson's default Object adapter.
 */
package com.bytedance.i18n.magellan.infra.utillib.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FixedTypeAdapter extends TypeAdapter<Object> {

    /**
     * Comes from a default-configured Gson, so writing uses Gson's standard handling of maps,
     * lists and primitives rather than the rules read applies.
     */
    private final TypeAdapter<Object> delegate = new Gson().getAdapter(Object.class);

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BEGIN_ARRAY:
                ArrayList arrayList = new ArrayList();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    arrayList.add(read(jsonReader));
                }
                jsonReader.endArray();
                return arrayList;

            case BEGIN_OBJECT:
                Map map = new HashMap();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // A duplicate key overwrites the earlier entry in the HashMap, so the last
                    // occurrence in the input wins.
                    map.put(jsonReader.nextName(), read(jsonReader));
                }
                jsonReader.endObject();
                return map;

            case STRING:
                return jsonReader.nextString();

            case NUMBER:
                // A number with a decimal point or an exponent, or one too large for a long, becomes a
                // Double, and any other number a Long. For example, "3" gives 3L and "3.0" gives 3.0.
                String value = jsonReader.nextString();
                if (value.indexOf('.') != -1) {
                    return Double.parseDouble(value);
                }
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(value);
                }

            case BOOLEAN:
                return jsonReader.nextBoolean();

            case NULL:
                jsonReader.nextNull();
                return null;

            default:
                // Reached only for tokens that cannot start a value, such as a name, an end marker
                // or the end of the document, which means read was called at the wrong reader
                // position.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        this.delegate.write(jsonWriter, obj);
    }
}
