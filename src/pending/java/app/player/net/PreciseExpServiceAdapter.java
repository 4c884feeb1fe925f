/*
 * Serves typed experiment values by key from a config resolved once at construction. The
 * constructor asks InjectedConfigManager for an IStrategyCenterPreciseExpService and falls back to
 * its DEFAULT when the lookup returns null, so config is never null. Every getter then forwards
 * its key straight to that config.
 */
package app.player.net;

import com.bytedance.vcloud.strategy.IPreciseExpService;
import com.ss.android.ugc.aweme.player.sdk.api.IStrategyCenterPreciseExpService;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;

public class PreciseExpServiceAdapter implements IPreciseExpService
{
    private final IStrategyCenterPreciseExpService config;
    
    public PreciseExpServiceAdapter() {
        // Looked up only here, so a config registered after construction is not seen by this
        // instance.
        final IStrategyCenterPreciseExpService config = (IStrategyCenterPreciseExpService)InjectedConfigManager.getConfig(IStrategyCenterPreciseExpService.class);
        if (config == null) {
            // The early return keeps the final field assigned exactly once on each path.
            this.config = IStrategyCenterPreciseExpService.DEFAULT;
            return;
        }
        this.config = config;
    }
    
    @Override
    public boolean getBooleanValue(final String s) {
        return this.config.getBooleanValue(s);
    }
    
    @Override
    public double getDoubleValue(final String s) {
        return this.config.getDoubleValue(s);
    }
    
    @Override
    public float getFloatValue(final String s) {
        return this.config.getFloatValue(s);
    }
    
    @Override
    public int getIntValue(final String s) {
        return this.config.getIntValue(s);
    }
    
    @Override
    public long getLongValue(final String s) {
        return this.config.getLongValue(s);
    }
    
    @Override
    public String getStringValue(final String s) {
        return this.config.getStringValue(s);
    }
}
