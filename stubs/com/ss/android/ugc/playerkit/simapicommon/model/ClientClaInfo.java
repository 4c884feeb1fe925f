// Stand-in for the player kit's client info model (the options give none).
package com.ss.android.ugc.playerkit.simapicommon.model;

public class ClientClaInfo {
}
