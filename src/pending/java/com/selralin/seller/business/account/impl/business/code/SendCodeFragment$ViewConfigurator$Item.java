/*
 * Singleton supplier that creates a new ToggleConfigItem constructed with true on each call, so
 * every caller gets its own item rather than a shared one.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.i18n.android.magellan.basecomponent.ui.config.ConfigItem;
import com.bytedance.i18n.android.magellan.basecomponent.ui.config.ToggleConfigItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SendCodeFragment$ViewConfigurator$Item extends Lambda<ConfigItem> implements Function0<ConfigItem> {
    public static final SendCodeFragment$ViewConfigurator$Item INSTANCE = new SendCodeFragment$ViewConfigurator$Item();

    @Override
    public final ConfigItem invoke() {
        return new ToggleConfigItem(true);
    }

    SendCodeFragment$ViewConfigurator$Item() {
        super(0);
    }
}
