// Stand-in for the player kit's video info view: a player's video info, or zeros when the player gave none.
package na1;

import app.player.api.VideoPlayer;

public final class VideoInfoImpl implements VideoPlayer.PlayerDisplayInfo {
    private final VideoPlayer.PlayerDisplayInfo info;

    public VideoInfoImpl(VideoPlayer.PlayerDisplayInfo info) {
        this.info = info;
    }

    @Override
    public boolean isMute() {
        return info != null && info.isMute();
    }

    @Override
    public long getCurrentPosition() {
        return info == null ? 0L : info.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return info == null ? 0L : info.getDuration();
    }

    @Override
    public int getWidth() {
        return info == null ? 0 : info.getWidth();
    }

    @Override
    public int getHeight() {
        return info == null ? 0 : info.getHeight();
    }
}
