// Stand-in for the player kit's play-report config (what the kit's reporter is set up with).
package com.ss.android.ugc.aweme.simreporter.api;

public interface ISimReporterConfig {
}
