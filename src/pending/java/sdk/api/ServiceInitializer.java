/*
 * Declares service setup steps: core init, init with config options, setting up channel settings
 * items, and enabling or disabling.
 */
package sdk.api;

import android.content.Context;

import java.util.List;

import app.placeholder3.ChannelSettings;
import pushconfig.PushConfig;

public interface ServiceInitializer {
    void initCore(Context ctx);
    void initWithConfig(Context ctx, PushConfig.Options cfg);
    void setupItems(Context ctx, List<ChannelSettings> items);
    void setEnabled(Context ctx, boolean enabled);
}
