/*
 * isPlayerAvailable returns true for any player, null included; setPlayerPriority reads neither
 * argument.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import player.Player;

public final class PlayerUtils {
    public static boolean isPlayerAvailable(Player player) {
        return true;
    }
    public static void setPlayerPriority(Player player, int priority) {

    }
}
