/*
 * Fragment counterpart of ActivityAssemblerStateProvider. It finds the fragment hosting the
 * wrapped Assem and returns the container state that the host activity's Assembler keeps for that
 * fragment. FirstOpenAssem uses it in the fragment-scope branch, paired with
 * FragmentAssemblerProvider.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemContainerState;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerStateProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemContainerState getFragmentAssemblerState() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // When no fragment is found, this throws IllegalArgumentException.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws IllegalStateException when the fragment has no activity, so
            // the check below only guards the platform value.
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
            // The Assembler is taken from the activity but queried with the fragment as owner,
            // which gives fragment-level state.
            return companion.of(activity).stateOf((LifecycleOwner) fragment);
        }
    }

    public FragmentAssemblerStateProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragmentAssemblerState();
    }
}
