/*
 * Finds the fragment that hosts the held Assem and returns the ComponentContainer that the
 * activity-level Assembler keeps for that fragment. The lookup runs on every invoke, so it
 * reflects where the Assem sits at call time.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.ComponentContainer;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComponentAssemblerProvider extends Lambda<ComponentContainer> implements Function0<ComponentContainer> {
    final Assem assem;

    @Override
    public final ComponentContainer invoke() {
        Fragment fragment = AssemExtensions.findFragment(this.assem);
        if (fragment != null) {
            Assembler.Provider provider = Assembler.PROVIDER;
            // requireActivity throws if the fragment is not attached to an activity, so this
            // supplier works only while the fragment is attached.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return provider.forActivity(requireActivity).containerOf(fragment);
        }
        // Thrown when findFragment returns null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ComponentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
