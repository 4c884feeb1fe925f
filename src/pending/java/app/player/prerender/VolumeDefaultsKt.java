/*
 * Four static lookups from a player context info to AE, volume, bitrate and music meta maps, each
 * returning null as written.
 */
package app.player.prerender;

import androidx.annotation.Nullable;

import java.util.Map;

public final class VolumeDefaultsKt {
    public static @Nullable Map getAeMetaMap(PlayerContext.Info info) {
        return null;

    }

    public static @Nullable Map getVolumeMetaMap(PlayerContext.Info info) {
        return null;
    }

    public static @Nullable Map getBitrateMetaMap(PlayerContext.Info info) {
        return null;
    }

    public static @Nullable Map getMusicMetaMap(PlayerContext.Info info) {
        return null;
    }
}
