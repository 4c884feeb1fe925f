/*
 * Supplies the FPS-tracking flag as a zero-argument Kotlin function with one shared instance.
 * invoke reads the enabled value from FpsSetting's config.
 */
package com.bytedance.i18n.magellan.infra.seller;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FpsEnabledProvider extends Lambda implements Function0 {

    public static final FpsEnabledProvider INSTANCE = new FpsEnabledProvider();

    FpsEnabledProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return readFpsSetting();
    }

    public final Boolean readFpsSetting() {
        Object obj;
        try {
            obj = FpsSetting.Companion.getFpsConfig2().isEnabled();
        } catch (Throwable e) {
            // a failed read yields no value
            obj = null;
        }
        Boolean bool = (Boolean) obj;
        // A null here comes either from the catch above or from the setting itself, and both cases
        // map to false.
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }
}
