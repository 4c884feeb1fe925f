// Stand-in for the player kit's default speed calculator config.
package com.ss.android.ugc.aweme.simkit.config.speed;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;

public class DefaultSpeedConfig implements ISpeedCalculatorConfig {
}
