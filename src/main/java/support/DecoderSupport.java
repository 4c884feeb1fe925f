package support;

import com.ss.android.ugc.playerkit.model.VideoFactoryConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

/**
 * Whether a source config and an engine can play: a config is playable when there is one, and an
 * engine when its type is known.
 */
public final class DecoderSupport {
    private DecoderSupport() {
    }

    public static boolean isConfigSupported(PlayerConfig config) {
        return config != null;
    }

    public static boolean isEngineSupported(VideoFactoryConfig.EngineType engineType) {
        return engineType != null;
    }
}
