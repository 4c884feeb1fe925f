package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * Final class holding only static helpers and no state.
 */
public final class PlayerUtils {
    public static boolean isPlayerAvailable(Player player) {
        return true;
    }
    public static void setPlayerPriority(Player player, int priority) {

    }
}
