/*
 * BasePlayer variant that plugs the sim pieces into the base class hooks: prepare data from
 * PlayerPrepareHelper, engine creation through LegacyPlayerCreator, a PlayerSessionHelper, and
 * thumbnail info carried in a ThumbInfoTag. It turns on custom surface, audio-only and first-frame
 * support, and each setVolume call also starts thumbnail preloading.
 */
package player.sim;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;
import com.ss.android.ugc.aweme.video.BasePlayerCreator;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;
import com.ss.ttm.player.DummySurface;

import app.prefs.AbTestConfig;

import app.player2.PlayerModelUtils;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerHolder;
import app.player.bridge.PrepareParams;
import app.player.bridge.SessionHelperBase;
import app.player.bridge.TagHolder;

import app.player.data.PrepareData;

public class SimPlayer extends BasePlayer {
    static {
        if (AbTestConfig.useDummySurfaceCache()) {
            SimRadar.keyScan("SimPlayer", "DummySurface.useCaches");
            DummySurface.useCaches(true);
        }
    }

    public SimPlayer(MediaPlayerApi engine, PlayerHolder p) {
        super(engine, p);
    }

    @Override
    protected boolean usesCustomSurface() {
        return true;
    }

    @Override
    protected boolean isAudioOnlyAllowed() {
        return true;
    }

    @Override
    protected boolean isFirstFrameEnabled() {
        return true;
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // Thumbnails are preloaded after every volume change, from the current request, the
        // current model and the thumb info stored in thumbTag.
        ThumbnailLoader.preloadThumbs(requestHolder.getRequest(), PlayerModelUtils.toVideoModel(this.currentVideoModel), ThumbInfoExtractor.getThumbInfo(thumbTag));
    }

    @Override
    protected PrepareData buildPrepareData(PrepareParams prepareParams) {
        return PlayerPrepareHelper.createPrepareData(prepareParams);
    }

    @Override
    protected BasePlayerCreator createVideoPlayerWrapper(boolean secondFlag) {
        return new LegacyPlayerCreator(secondFlag);
    }

    @Override
    public SessionHelperBase createSessionHelper() {
        return new PlayerSessionHelper(engine, this, callbacks);
    }


    @Override
    public TagHolder createThumbTag(VideoModel2 videoModel2) {
        return new ThumbInfoTag(ThumbnailLoader.parseThumbInfo(videoModel2));
    }
}
