/*
 * Lazily resolves the Fragment that hosts an assem, and fails with IllegalArgumentException rather
 * than returning null when no fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Lambda;

public final class AssemFragmentProvider extends Lambda implements Function0 {

    final Assem assem;

    public final Fragment getAssemFragment() {
        // The assem must be a LifecycleOwner; otherwise the cast throws ClassCastException before
        // any lookup happens.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            return fragment;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemFragmentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemFragment();
    }
}
