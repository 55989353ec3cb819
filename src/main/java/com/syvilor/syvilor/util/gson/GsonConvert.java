/*
 * Gives callers one lazily built Gson with NullStringToEmptyAdapterFactory registered, plus thin
 * wrappers that send all JSON parsing and writing through that instance.
 */
package com.syvilor.syvilor.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonConvert {

    private static Gson GSON_INSTANCE;

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call
     * returns the cached one.
     */
    public static synchronized Gson create() {
        if (GSON_INSTANCE == null) {
            GSON_INSTANCE = createGson();
        }
        return GSON_INSTANCE;
    }

    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());
        return builder.create();
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    /**
     * Declares no exceptions, unlike the overloads around it, but Gson's unchecked parse errors
     * still propagate.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return create().toJson(obj);
    }

    public static String toJson(Object src, Type typeOfSrc) { return create().toJson(src, typeOfSrc);}

    /**
     * Copies an object into another class by writing it to JSON and reading that back as classB,
     * so fields carry over by JSON name and unmatched ones keep their defaults; any failure
     * returns null instead of throwing.
     */
    public static <B> B modelA2B(Object o, Class<B> classB) {
        try {
            String jsonStr = create().toJson(o);
            return create().fromJson(jsonStr, classB);
        } catch (Exception ignore) {
            return null;
        }
    }

}
