// Stand-in for Mojang's DataFixerUpper JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.*;
import java.util.stream.Stream;

/** JSON values; a null member of an object counts as missing. */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }

    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }

    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<String, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach(object::add);
        return object;
    }

    /**
     * Only JSON numbers are read here, whereas Mojang's JsonOps also reads a boolean as 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement in) {
        return in instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : fail("number", in);
    }

    /**
     * Mojang's JsonOps also accepts a number here, as true when nonzero; this stub rejects it.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement in) {
        return in instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : fail("boolean", in);
    }

    public DataResult<String> getStringValue(JsonElement in) {
        return in instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : fail("string", in);
    }

    public DataResult<List<JsonElement>> getList(JsonElement in) {
        return in instanceof JsonArray a ? DataResult.success(new ArrayList<>(a.asList())) : fail("list", in);
    }

    public DataResult<Map<String, JsonElement>> getMap(JsonElement in) {
        if (!(in instanceof JsonObject o)) return fail("map", in);
        Map<String, JsonElement> map = new LinkedHashMap<>();
        o.entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) map.put(e.getKey(), e.getValue()); });
        return DataResult.success(map);
    }

    private static <R> DataResult<R> fail(String kind, JsonElement in) { return DataResult.error(() -> "Not a " + kind + ": " + in); }
}
