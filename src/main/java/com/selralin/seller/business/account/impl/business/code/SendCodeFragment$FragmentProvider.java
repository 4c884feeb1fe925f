/*
 * Returns the captured fragment on each call; raw Lambda and Function0 types are used, so generic
 * callers see the result as Object.
 */
package com.selralin.seller.business.account.impl.business.code;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$FragmentProvider extends Lambda implements Function0 {
    final Fragment $this_fragmentViewModel;

    @Override
    public final Fragment invoke() {
        // The Fragment return type is a covariant override of the raw Object-returning invoke, so
        // the same fragment object is returned every time.
        return this.$this_fragmentViewModel;
    }

    public SendCodeFragment$FragmentProvider(Fragment fragment) {
        super(0);
        this.$this_fragmentViewModel = fragment;
    }
}
