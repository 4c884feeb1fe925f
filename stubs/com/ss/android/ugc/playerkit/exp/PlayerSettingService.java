// Stand-in for the player kit's settings service (the kit's own settings; the stand-in keeps none).
package com.ss.android.ugc.playerkit.exp;

public class PlayerSettingService {
}
