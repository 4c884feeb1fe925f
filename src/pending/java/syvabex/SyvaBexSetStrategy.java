/*
 * Chooses a bitrate by delegating to a selector matched to the BitrateParams carried in the input
 * map under KEY_AUTO_BITRATE_SET. Selectors are cached in a concurrent map by a hash of those
 * params and built on first use with this strategy's filter and sampler. When the map holds no
 * such params, a fallback selector made by the Builder handles the call. Builder.build creates
 * that fallback from its own config, sampler, filter and params, then wraps it in this strategy.
 */
package syvabex;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import bitrate.BitRate;
import bitrate.BitrateConfig;
import bitrate.BitrateParams;
import bitrate.BitrateSelection;
import bitratehash.BitrateHasher;
import logging.LogUtils;
import selector.BitrateSelector;
import selector.BitrateSelectorBase;
import selector.BitrateSelectorConfigurer;

/**
 * @hide
 */
public class SyvaBexSetStrategy extends BitrateSelectorBase {

    /**
     * Keyed by configKey, so params that hash alike share one selector.
     */
    private final Map<Integer, BitrateSelector> selectorCache = new ConcurrentHashMap<>();

    private final BitrateSelector fallbackSelector;

    protected SyvaBexSetStrategy(BitrateConfig bitrateConfig, BitrateSelector selector) {
        super(bitrateConfig);
        this.fallbackSelector = selector;
        // The fallback is cached under the key of whatever params the base constructor leaves in
        // this.params; Builder.build calls setParams only after construction.
        selectorCache.put(configKey(this.params), this.fallbackSelector);
    }

    public static int configKey(BitrateParams params) {
        // null params map to key -1, which keeps them out of the hash.
        if (null == params) {
            return -1;
        }
        return BitrateHasher.hash(
                params.getFirstParam(),
                params.getSecondParam(),
                params.getThirdParam(),
                params.getFourthParam(),
                params.getMinBitrate()
        );
    }

    @Override
    public BitrateSelection select(List<? extends BitRate> bitRates, Map<String, Object> inInfo) {

        Object syvaBexSetObj = inInfo.get("KEY_AUTO_BITRATE_SET");
        if (syvaBexSetObj instanceof BitrateParams) {
            BitrateParams params = (BitrateParams) syvaBexSetObj;
            BitrateSelector selector = selectorCache.get(configKey(params));
            LogUtils.d("SyvaBexSetStrategy", "config selector from syvaBexSetObj " + syvaBexSetObj);
            // The get and the put are separate steps, so concurrent misses for one key may each
            // build a selector; the later put replaces the earlier one, and each caller still uses
            // the one it built.
            if (selector == null) {
                selector = new BitrateSelectorBaseBuilder(bitrateConfig)
                        .withParams(params)
                        .withFilter(filter)
                        .withSampler(sampler)
                        .build();
                selectorCache.put(configKey(params), selector);
            }

            return selector.select(bitRates, inInfo);
        } else {
            LogUtils.d("SyvaBexSetStrategy", "use default selector");
        }

        return fallbackSelector.select(bitRates, inInfo);
    }

    public static class Builder extends BitrateSelectorBase.BitrateSelectorBaseBuilder {

        public Builder(BitrateConfig bitrateConfig) {
            super(bitrateConfig);
        }

        @Override
        public BitrateSelector build() {
            // create fallback selector
            BitrateSelector selector = new BitrateSelectorBaseBuilder(this.bitrateConfig)
                    .withSampler(this.sampler)
                    .withFilter(this.filter)
                    .withParams(this.params)
                    .build();

            // The wrapper receives the same sampler, filter and params as the fallback through the
            // configurer setters.
            BitrateSelectorConfigurer base = new SyvaBexSetStrategy(this.bitrateConfig, selector);
            base.setSampler(this.sampler);
            base.setFilter(this.filter);
            base.setParams(this.params);
            return base;
        }
    }

}
