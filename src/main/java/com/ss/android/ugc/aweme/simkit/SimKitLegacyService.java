/*
 * Legacy entry point: it is initialised with a Context and an IObvaTia config, and it supplies an
 * ISpeedCalculator.
 */
package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;

public interface SimKitLegacyService {
  ISpeedCalculator getSpeedCalculator();

  void init(Context context, IObvaTia config);

}
