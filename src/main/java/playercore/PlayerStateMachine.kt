package playercore

import player.PlayerOrientation

/** The playback state and orientation that a player view shares with its mask and video views. */
class PlayerStateMachine {
    var state: PlayerState = PlayerState.PLAYER_IDLE
    var orientation: PlayerOrientation = PlayerOrientation.PREVIEW
}
