/*
 * Resolves the Fragment hosting one Assem as a no-argument function. invoke delegates to
 * requireFragment, which returns a non-null fragment or throws. The lookup is repeated on every
 * call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireFragment extends Lambda implements Function0 {
    final Assem assem;
    
    public RequireFragment(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final Fragment requireFragment() {
        final Fragment fragment = AssemExtensions.findFragment((LifecycleOwner)this.assem);
        // Throws IllegalArgumentException, and never returns null, when no fragment is found for
        // the Assem.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return fragment;
    }

    @Override
    public Object invoke() {
        return requireFragment();
    }
}
