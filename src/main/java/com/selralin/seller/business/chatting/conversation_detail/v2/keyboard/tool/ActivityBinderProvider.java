/*
 * Resolves, on every invoke, the AssemblerComponent for the activity hosting an assem. It follows
 * the same steps as ActivityAssemblerProvider but asks the Assembler for componentOf instead of
 * providerOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy supplier of the activity-level AssemblerComponent, keyed by the hosting activity rather than
 * the assem itself.
 */
public final class ActivityBinderProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemblerComponent getActivityBinder() {
        // findActivity may return null, and the lookup is repeated on each call with no caching in
        // this class.
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activity != null) {
            return Assembler.Companion.of(activity).componentOf((LifecycleOwner) activity);
        }
        // A missing activity ends here in an IllegalArgumentException rather than a null
        // component.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityBinderProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityBinder();
    }
}
