/*
 * Implements SimKitApi by delegating to other services for super-resolution state and selection,
 * the legacy service's speed calculator, and legacy info. The curve strategy provider and the
 * codec selector are built lazily on first use and cached in volatile fields. Constructing an
 * instance also replaces the static event listener shared by all instances.
 */
package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;

import simapi.LegacyInfo;
import simapi.BitrateSelector;
import simapi.SimEventListener;

import bitrate.CodecSelectorModeTwo;
import bitrate.CodecSelectorModeOne;
import bitrate.DefaultCodecSelector;
import bitrate.CurveResolutionProvider;
import bitrate.FallbackResolutionProvider;

public class SimKitImpl implements SimKitApi {
    private volatile curveprovider.CurveStrategyProvider curveStrategy;
    private volatile codecselect.CodecSelector codecSelector;
    private static SimEventListener eventListener;
    private SimKitHook hook;

    public SimKitImpl() {
        eventListener = new app.sim.callback.SimEventListenerImpl();
        hook = new DefaultSimKitHook();
    }



    @Override
    public boolean isSuperResEnabled() {
        return superresconfig.SuperResSwitch.INS.isEnabled();
    }

    @Override
    public int getPlayerType() {
        // Goes through getSpeedCalculator, so each call repeats the ServiceRegistry lookup of the
        // legacy service.
        return getSpeedCalculator().getAlgorithmType();
    }

    @Override
  public ISpeedCalculator getSpeedCalculator() {
      return SimKitLegacyKt.getLegacyService().getSpeedCalculator();
  }

    @Override
  public BitrateSelector getSuperResProvider() {
      return feature.FeatureSwitch.SuperRes.execute(new feature.FeatureCallable<BitrateSelector>() {
          @Override
          public BitrateSelector call() {
              return superres.SuperResManager.getBitrateSelector();
          }
      });
  }

    @Override
    public curve.CurveStrategy getCurveStrategy() {
        // Only the provider is cached, not the strategy. The choice depends on the config's
        // enable() at the first call, with a null config treated as disabled, and later config
        // changes are not seen.
        if (curveStrategy == null) {
            IDimensionBitrateCurveConfig curveConfig = MediaBoxProviderKt.getMediaBox().getConfig().getDimensionCurveConfig();
            if (curveConfig != null && curveConfig.enable()) {
                curveStrategy = new CurveResolutionProvider();
            } else {
                curveStrategy = new FallbackResolutionProvider();
            }
        }
        // Each call asks the cached provider to create a strategy, passing a null argument.
        return curveStrategy.create(null);
    }

    @Override
    public codecselect.CodecSelector getCodecSelector() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // selector, and the check inside the lock keeps two threads from both building one. For
        // example, codec mode 1 picks CodecSelectorModeOne, 2 picks CodecSelectorModeTwo, and any
        // other value, such as 0, picks DefaultCodecSelector.
        if (codecSelector == null) {
            synchronized (this) {
                if (codecSelector == null) {
                    app.prefs.AbTestConfig config = app.prefs.AbTestConfig.INSTANCE;
                    if (config.getCodecMode() == 1)
                        codecSelector = new CodecSelectorModeOne();
                    else if (config.getCodecMode() == 2)
                        codecSelector = new CodecSelectorModeTwo();
                    else
                        codecSelector = new DefaultCodecSelector();
                }
            }
        }
        return codecSelector;
    }

    @Override
    public LegacyInfo getLegacyInfo() {
        return legacy.LegacyConfig.getLegacyInfo();
    }

}
