/*
 * Small shared helpers for quietly closing resources, copying JSON objects and testing strings for
 * content.
 */
package app.util4;

import java.io.Closeable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import log2.Logger2;

public class CommonUtils {

    /**
     * Any Throwable from close is swallowed, including Errors, and a null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Builds a shallow copy by listing every top-level key and passing them to the JSONObject copy
     * constructor, so nested objects and arrays stay shared with the source. If the copy throws,
     * the failure is logged and the source object itself is returned.
     */
    public static JSONObject copyJson(JSONObject srcJsonObject) {
        if (srcJsonObject == null) {
            return null;
        }
        Iterator<String> keys = srcJsonObject.keys();
        if (keys == null) {
            return null;
        }
        List<String> keyList = new LinkedList<>();
        while (keys.hasNext()) {
            keyList.add(keys.next());
        }
        try {
            return new JSONObject(srcJsonObject, keyList.toArray(new String[0]));
        } catch (Exception e) {
            Logger2.getLogger().logErrorThrowable("copyJson failed", e);
        }
        return srcJsonObject;
    }

    public static boolean isBlank(String str) {
        return !hasText(str);
    }

    public static boolean hasText(String str) {
        // Only null and "" count as empty, so hasText(" ") is true and isBlank(" ") is false.
        return str != null && str.length() > 0;
    }


}
