package com.selralin.seller.business.account.impl.business.register;

import kotlin.jvm.functions.Function0;
import com.bytedance.i18n.android.magellan.basecomponent.ui.a.a;
import com.bytedance.i18n.android.magellan.basecomponent.ui.b.a.f_2;
import com.selralin.seller.business.account.impl.R;

import kotlin.jvm.internal.Lambda;

/**
 * Default form config: flag i enabled and both colour slots set to bar_background.
 */
final class DefaultFormConfig extends Lambda<a> implements Function0<a> {
    public static final DefaultFormConfig INSTANCE = new DefaultFormConfig();

    @Override
    public final a invoke() {
        // 255 is the default-argument mask, so every constructor value is a default before the
        // setters below.
        f_2 config = new f_2(0, 0, false, false, false, false, false, false, 255, null);
        config.i(true);
        int i = R.color.bar_background;
        config.k(i);
        config.j(i);
        return config;
    }

    DefaultFormConfig() {
        super(0);
    }
}
