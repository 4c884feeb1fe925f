// Stand-in for the player kit's network speed calculator (the kit's measured download speed).
package com.ss.android.ugc.aweme.speedpredictor.api;

public interface ISpeedCalculator {
}
