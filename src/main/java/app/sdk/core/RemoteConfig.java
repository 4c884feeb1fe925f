/*
 * Holds a process-wide RemoteConfig instance and updates two flags from a JSON object. One flag
 * holds whether older versions are enabled; the other holds whether the latest parse changed that
 * setting.
 */
package app.sdk.core;

import androidx.annotation.VisibleForTesting;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The otherwise value 2 is the annotation's PRIVATE constant, so access from outside this class is
 * marked as test-only.
 */
@VisibleForTesting(otherwise = 2)
public final class RemoteConfig {
    @NotNull
    public static final Defaults defaults = new Defaults();

    @NotNull
    public static RemoteConfig instance = new RemoteConfig();
    public boolean olderVersionEnabled;
    public boolean olderVersionChanged;

    public static final RemoteConfig getInstance() {
        return instance;
    }

    /**
     * When optBoolean yields a value, olderVersionChanged records whether it differs from the
     * stored one before the new value is saved. For example, stored false and JSON true set both
     * flags true. A null object or a null optBoolean result keeps olderVersionEnabled and clears
     * olderVersionChanged.
     */
    public final void parseConfig(JSONObject json) throws JSONException {
        Unit result;
        if (json != null) {
            Boolean enabled = JsonExtensionsKt.optBoolean(json, "enableOlderVersion");
            if (enabled != null) {
                boolean boolValue = enabled;
                this.olderVersionChanged = this.olderVersionEnabled != boolValue;
                this.olderVersionEnabled = boolValue;
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        if (result == null) {
            this.olderVersionChanged = false;
        }
    }

    public static final class Defaults {
    }
}
