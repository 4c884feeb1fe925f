/*
 * Lazily supplies the component provider of the activity that hosts an assem. On each invoke it
 * looks up the assem's FragmentActivity and asks the Assembler of that activity for its provider.
 * It fails with IllegalArgumentException when no activity is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerHostProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemComponentProvider getActivityAssemblerHost() {
        // The assem is cast to LifecycleOwner for the lookup, so an assem that is not one fails
        // here with ClassCastException.
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        if (activity != null) {
            return Assembler.Companion.of(activity).providerOf(activity);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityAssemblerHostProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssemblerHost();
    }
}
