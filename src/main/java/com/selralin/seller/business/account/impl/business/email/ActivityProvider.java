/*
 * Supplies one fixed FragmentActivity through Kotlin's no-argument function interface;
 * AddEmailActivity passes one holding itself into its view model delegate.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    /**
     * Set once at construction, and every invoke returns this same instance.
     */
    final FragmentActivity activity;

    public ActivityProvider(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }

    @Override
    public final FragmentActivity invoke() {
        return this.activity;
    }
}
