// Stand-in for the player kit's default play-report config.
package com.ss.android.ugc.aweme.simreporter.api;

public class DefaultSimReporterConfig implements ISimReporterConfig {
}
