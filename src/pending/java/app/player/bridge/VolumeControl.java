/*
 * Player control that changes only a MediaPlayerApi's volume: resumePlayback sets both channels to
 * 0 and stopPlayback sets both to 1. configure and setPlayerConfig only store their configs for
 * the two getters.
 */
package app.player.bridge;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;
import com.ss.android.ugc.aweme.video.config.PlayConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;

public class VolumeControl implements VideoPlayer.PlayerControl{

    private MediaPlayerApi player;
    private VideoConfig config;
    private PlayConfig loader;
    /**
     * Package-private; both volume calls use this player, so it must be non-null.
     */
    VolumeControl(MediaPlayerApi  player){
        this.player = player;
    }
    @Override
    public void configure(VideoConfig config) {
        this.config = config;
    }

    @Override
    public void resumePlayback() {
        player.setVolume(0,0);
    }

    @Override
    public void stopPlayback() {
        player.setVolume(1,1);
    }

    @Override
    public void setPlayerConfig(PlayConfig loader) {
        this.loader = loader;
    }

    public VideoConfig getConfig() {
        return config;
    }

    public PlayConfig getLoader() {
        return loader;
    }
}
