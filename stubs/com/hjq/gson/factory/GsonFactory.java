// Stands in for com.hjq.gson.factory.GsonFactory: the app parses with plain Gson, which reports no type mismatches,
// so the callback is taken and never called.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class GsonFactory {

    private GsonFactory() {}

    public static void setJsonCallback(JsonCallback callback) {
    }

    public interface JsonCallback {
        void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
    }
}
