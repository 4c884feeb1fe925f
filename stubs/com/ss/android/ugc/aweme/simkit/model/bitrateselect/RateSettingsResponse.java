// Stand-in for the player kit's bitrate settings answer (none is given by default).
package com.ss.android.ugc.aweme.simkit.model.bitrateselect;

public class RateSettingsResponse {
}
