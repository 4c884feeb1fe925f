/*
 * Static helpers that read typed values from loosely typed parameter maps, derive audio flags from
 * a DashInfo, and map network type strings to levels. On missing or mismatched input each returns
 * null, the default, false or 0 instead of throwing.
 */
package app.player2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import player.config.DashInfo;
import player.config.SdkConfig;

public class MapParamUtils {

    /**
     * The cast is unchecked, so a wrong type is not caught here; it fails with ClassCastException
     * where the caller assigns the result. A null map throws inside the try and yields null.
     */
    @SuppressWarnings("unchecked")
    public static @Nullable <T> T getObject(Map<String, Object> videoModel, String key) {
        try {
            Object value = videoModel.get(key);
            if (value != null) {
                return (T) value;
            }
        } catch (Throwable e) {
            /* ignored */
        }
        return null;
    }

    public static String getString(Map<String, Object> map, String key, String def) {
        if (map == null || !map.containsKey(key)) {
            return def;
        }
        Object value = map.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return def;
    }

    public static boolean hasDubbedAudio(Map<String, Object> map) {
        boolean isDubbedAudio = false;
        try {
            // A null map or entries of the wrong type throw and are swallowed, giving false. Both
            // entries must be present and the list non-empty.
            SdkConfig postAudioModel = (SdkConfig) map.get("header_dubbed_audio_config");
            List audioModelList = (List) map.get("header_dubbed_audio_info_model");
            if (postAudioModel != null && audioModelList != null) {
                isDubbedAudio = !audioModelList.isEmpty();
            }
        } catch (Throwable throwable) {
            //ignore
        }

        return isDubbedAudio;
    }

    public static boolean isAudioOnly(DashInfo dashInfo) {
        if (dashInfo != null) {
            if (dashInfo.audioInfo != null) {
                return dashInfo.audioOnly;
            } else if (!TextUtils.isEmpty(dashInfo.audioUrl)) {
                return dashInfo.audioOnly;
            }
        }
        return false;
    }

    public static boolean isAudioMuted(DashInfo dashInfo) {
        if (dashInfo != null) {
            // An attached audioInfo counts as muted whatever the audioMuted flag says; that flag
            // is read only for URL-based audio.
            if (dashInfo.audioInfo != null) {
                return true;
            } else if (!TextUtils.isEmpty(dashInfo.audioUrl)) {
                return dashInfo.audioMuted;
            }
        }
        return false;
    }

    public static int getNetworkLevel(String networkType) {
        if (TextUtils.isEmpty(networkType)) return 0;

        // Matching is case-sensitive, so "4g" gives 4 but "4G" or any unlisted string gives 0.
        switch (networkType) {
            case "wifi":
                return 1;
            case "2g":
                return 2;
            case "3g":
                return 3;
            case "4g":
                return 4;
            case "5g":
                return 5;
            case "mobile":
                return 99;
            default:
                return 0;
        }
    }
}
