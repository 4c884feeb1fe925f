/*
 * Gets the assembler binder for the fragment hosting an Assem. The Assembler is selected through
 * the fragment's activity, while the fragment itself is the lifecycle owner passed to binderOf, so
 * all fragments of one activity reach Assembler.of with the same key. A missing fragment throws
 * IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerBinder extends Lambda implements Function0 {
    final Assem assem;

    public FragmentAssemblerBinder(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemblerComponent bindFragmentAssembler() {
        Fragment fragmentOrNull = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragmentOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Assembler.AssemblerCompanion assemblerCompanion = Assembler.Companion;
        // requireActivity throws IllegalStateException while the fragment is not attached, so this
        // method succeeds only for an attached fragment.
        FragmentActivity activity = fragmentOrNull.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
        return assemblerCompanion.of(activity).binderOf((LifecycleOwner) fragmentOrNull);
    }

    @Override
    public Object invoke() {
        return bindFragmentAssembler();
    }
}
