// Stand-in for the player kit's per-player settings (what a player config carries to the engine).
package com.ss.android.ugc.playerkit.simapicommon.model;

public class PlayerSettings {
}
