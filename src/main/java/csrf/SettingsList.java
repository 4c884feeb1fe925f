/*
 * Holds a set of strings built from defaults given at construction and settings replaced from JSON
 * arrays. getValues returns the union, merged with the extra set. Each update parses an array,
 * replaces the settings (falling back to the defaults when the array is null or empty) and
 * rebuilds the union. In thread-safe mode the sets are CopyOnWriteArraySets and updates run under
 * the instance lock.
 */
package csrf;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class SettingsList {

    @NonNull
    private final Collection<String> defaultValues;

    @NonNull
    private final Collection<String> extraValues;

    @NonNull
    private final Collection<String> settingValues;

    // Synchronise for list add & copy
    @NonNull
    private final Collection<String> mergedValues;

    private final boolean threadSafe;


    public SettingsList(@Nullable Collection<String> values, boolean threadSafe) {
        this.threadSafe = threadSafe;
        // The caller's collection is kept by reference as the defaults, not copied.
        defaultValues = values == null ? new HashSet<>() : values;

        if (!threadSafe) {
            this.extraValues = new HashSet<>();
            this.settingValues = new HashSet<>();
            this.mergedValues = new HashSet<>();
        } else {
            this.extraValues = new CopyOnWriteArraySet<>();
            this.settingValues = new CopyOnWriteArraySet<>();
            this.mergedValues = new CopyOnWriteArraySet<>();
        }

        // Settings start as the defaults so that getValues returns them before any update.
        if (!defaultValues.isEmpty()) {
            this.settingValues.addAll(defaultValues);
            this.mergedValues.addAll(settingValues);
        }
    }

    /**
     * Returns null for a null or empty array, which makes replaceSettings restore the defaults.
     * Empty entries are skipped, so an array holding only empty strings yields an empty set that
     * clears the settings instead.
     */
    private static HashSet<String> parseStringSet(JSONArray values) {
        if (values == null || values.length() == 0) {
            return null;
        }
        HashSet<String> newValues = new HashSet<>();
        for (int i = 0; i < values.length(); i++) {
            String value = values.optString(i, "");
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            newValues.add(value);
        }
        return newValues;
    }

    /**
     * Works like parseStringSet but appends '/' where it is missing, so "a/b" and "a/b/" both
     * become the single entry "a/b/".
     */
    private static HashSet<String> parseSlashTerminatedSet(JSONArray values) {
        if (values == null || values.length() == 0) {
            return null;
        }

        HashSet<String> newValues = new HashSet<>();
        for (int i = 0; i < values.length(); i++) {
            String value = values.optString(i, "");
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            if (!value.endsWith("/")) {
                value = value + '/';
            }
            newValues.add(value);
        }
        return newValues;
    }

    /**
     * Rebuilds the union from scratch, so entries dropped from the settings also leave the merged
     * set.
     */
    private void refreshMerged() {
        CompatHelper.logPlain("SettingsListEntity", "realRefreshTotal");
        mergedValues.clear();
        mergedValues.addAll(extraValues);
        mergedValues.addAll(settingValues);
    }

    private void replaceSettings(HashSet<String> store) {
        settingValues.clear();
        if (store == null) {
            settingValues.addAll(defaultValues);
        } else {
            settingValues.addAll(store);
        }
        refresh();
    }

    /**
     * When called from an update the lock is already held; Java monitors are reentrant, so taking
     * it again here nests.
     */
    private void refresh() {
        if (threadSafe) {
            synchronized (this) {
                refreshMerged();
            }
        } else {
            refreshMerged();
        }
    }

    /**
     * Returns the live merged set, not a copy, so its contents change with later updates.
     */
    public Collection<String> getValues() {
        return mergedValues;
    }

    public void updateValues(JSONArray store) {
        if (threadSafe) {
            synchronized (this) {
                replaceSettings(parseStringSet(store));
            }
        } else {
            replaceSettings(parseStringSet(store));
        }
    }

    public void updateValuesWithSlash(JSONArray store) {
        if (threadSafe) {
            synchronized (this) {
                replaceSettings(parseSlashTerminatedSet(store));
            }
        } else {
            replaceSettings(parseSlashTerminatedSet(store));
        }
    }

}
