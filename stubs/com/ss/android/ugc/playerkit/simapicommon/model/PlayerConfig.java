// Stand-in for the player kit's play source config (one encoding of a video that the engine can open).
package com.ss.android.ugc.playerkit.simapicommon.model;

public class PlayerConfig {
}
