/*
 * Caches a GAID pair that GaidReader reads once per process under double-checked locking.
 * clearGaid removes the two stored preference keys but leaves cachedGaid in memory.
 */
package app.deviceregister;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import gaid.GaidReader;
import registerstore.RegisterPreferences;

public class GaidCache {
    private static volatile Pair<String, Boolean> cachedGaid;

    public static void clearGaid(Context context) {
        RegisterPreferences.getPreferences(context)
                .edit()
                .remove("google_aid")
                .remove("gaid_limited")
                .apply();
    }

    @Nullable
    public static Pair<String, Boolean> getGaid(Context context) {
        if (cachedGaid == null) {
            synchronized (GaidCache.class) {
                if (cachedGaid == null) {
                    // If read returns null the cache stays empty, and the next call reads again.
                    cachedGaid = GaidReader.read(context);
                }
            }
        }

        return cachedGaid;
    }

}
