/*
 * Hands back the captured fragment itself on each call, letting code that expects a deferred
 * supplier use the fragment as the owner without any lookup.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$FragmentGetter extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment $this_vmViewModel;

    @Override
    public final Fragment invoke() {
        return this.$this_vmViewModel;
    }

    public SendCodeFragment$FragmentGetter(Fragment fragment) {
        super(0);
        this.$this_vmViewModel = fragment;
    }
}
