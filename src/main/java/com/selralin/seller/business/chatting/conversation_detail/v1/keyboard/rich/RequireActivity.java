/*
 * Resolves the FragmentActivity hosting one Assem as a no-argument function. invoke delegates to
 * requireActivity, which either returns a non-null activity or throws, so callers need no null
 * check. The lookup is repeated on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivity extends Lambda implements Function0 {
    final Assem assem;
    
    public RequireActivity(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final FragmentActivity requireActivity() {
        final FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
        // An Assem with no findable activity surfaces here as IllegalArgumentException.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return activity;
    }

    @Override
    public Object invoke() {
        return requireActivity();
    }
}
