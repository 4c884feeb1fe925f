// Stand-in for the player kit's network speed calculator config.
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculatorConfig {
}
