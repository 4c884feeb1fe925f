package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemContainerState;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import p.g.a.a_2;
import p.g.b.o_2;
import p.g.b.p_2;

/**
 * Finds the container state for the hosting fragment, through the assembler of that fragment's
 * activity.
 */
public final class FragmentAssemblerStateProvider extends p_2 implements a_2 {
    final Assem assem;

    public final AssemContainerState getFragmentAssemblerState() {
        Fragment fragment = AssemExtensions.fragmentOf((LifecycleOwner) this.assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws if the fragment is not attached, so call this only while the
            // fragment is attached.
            FragmentActivity activity = fragment.requireActivity();
            o_2.b(activity, "fragment.requireActivity()");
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
