/*
 * Implements ResolutionProvider by handing each of its three calls, with the same arguments, to
 * the shared AlternateBitrateSelector instance. The provider keeps no state of its own, so every
 * result comes from that selector.
 */
package bitrate;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import provider.ResolutionProvider;
import resolution.Resolution2;
import resolution.ResolutionSource;
import gear.BitRate;
import result.PlayResult;

public class AlternateResolutionProvider implements ResolutionProvider {
    @Override
    public Resolution2 resolveResolution(String sourceId, ResolutionSource resolutionSource, int speed) {
        return AlternateBitrateSelector.getInstance().getResolution(sourceId, resolutionSource, speed);
    }

    /**
     * Returns whatever bitrate the selector picks for the config, preload flag and speed. No null
     * check is made here, so a null config goes straight to the selector.
     */
    @Override
    public BitRate getBitrate(PlayerConfig playerConfig, boolean isPreload, int speed) {
        return AlternateBitrateSelector.getInstance().getBitrate(playerConfig, isPreload, speed);
    }

    @Override
    public PlayResult getBitrateForDash(PlayerConfig playerConfig, ResolutionSource resolutionSource, boolean isPreload, int speed) {
        return AlternateBitrateSelector.getInstance().getBitrateForDash(playerConfig, resolutionSource, isPreload, speed);
    }
}
