/*
 * Returns the activity captured at construction on every invoke. AddPhoneActivity passes itself,
 * so its view model delegate sees it as the host.
 */
package com.selralin.seller.business.account.impl.business.register;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HostActivityGetter extends Lambda implements Function0 {
    final FragmentActivity activity;

    @Override
    public final FragmentActivity invoke() {
        return this.activity;
    }

    public HostActivityGetter(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
