/*
 * Partial Player base class: readiness and the start position are passed to PlayerUtils along with
 * this player, while buffer-size settings are accepted and ignored.
 */
package app.player2;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerUtils;

public abstract class AbstractPlayerListener implements Player {

    @Override
    public boolean isPrepared() {
        return PlayerUtils.isPlayerAvailable(this);
    }

    @Override
    public void setBufferSize(int maxBufferSize, int minBufferSize) {
    }

    @Override
    public void setStartPosition(int startPositionMs) {
        PlayerUtils.setPlayerPriority(this, startPositionMs);
    }
}
