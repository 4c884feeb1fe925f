/*
 * Finds the fragment that hosts the held Assem and returns the ComponentRegistry that the
 * activity's Assembler keeps for it. It is the registry counterpart of ComponentAssemblerProvider,
 * and it takes the activity from the fragment rather than from the Assem.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.ComponentRegistry;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda<ComponentRegistry> implements Function0<ComponentRegistry> {
    final Assem assem;

    @Override
    public final ComponentRegistry invoke() {
        Fragment fragment = AssemExtensions.findFragment(this.assem);
        if (fragment != null) {
            Assembler.Provider provider = Assembler.PROVIDER;
            // requireActivity throws if the fragment is detached, so this supplier works only
            // while the fragment is attached to an activity.
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            return provider.forActivity(requireActivity).registryOf(fragment);
        }
        // Thrown when findFragment returns null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
