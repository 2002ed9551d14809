// Stands in for com.hjq.gson.factory.GsonFactory: keeps the callback that type-mismatch reports go to.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class GsonFactory {

    private static volatile JsonCallback sJsonCallback;

    private GsonFactory() {}

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public interface JsonCallback {
        void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
    }
}
