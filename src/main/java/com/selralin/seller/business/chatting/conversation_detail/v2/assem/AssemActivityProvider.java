/*
 * Lazily resolves the FragmentActivity an assem belongs to, and turns a null lookup into an
 * IllegalArgumentException so invoke never returns null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Lambda;

public final class AssemActivityProvider extends Lambda implements Function0 {

    final Assem assem;

    public final FragmentActivity getAssemActivity() {
        // The lookup is repeated on every invoke, and nothing is cached in this object.
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        if (activity != null) {
            return activity;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public AssemActivityProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemActivity();
    }
}
