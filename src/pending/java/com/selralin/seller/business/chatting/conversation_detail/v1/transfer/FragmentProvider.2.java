/*
 * Lets a fragment be passed where a Kotlin Function0 is expected; invoke delegates to fragment(),
 * which returns the stored reference without checking whether it is attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Zero-arg function that returns the fragment captured at construction.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final Fragment fragment() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments, matching
        // Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment();
    }
}
