/*
 * Lazily supplies the AssemblerComponent bound to the activity that hosts an assem. Each invoke
 * repeats the activity lookup, then asks Assembler.Companion.of(activity) for the component of
 * that same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemblerComponent getActivityAssembler() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        if (activity != null) {
            return Assembler.Companion.of(activity).componentOf(activity);
        }
        // Reached only when findActivity yields null, so callers get IllegalArgumentException
        // instead of a null component.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }
}
