/*
 * Zero-argument supplier that returns the AssemblerComponent binder for the fragment hosting an
 * Assem. It resolves the fragment, takes the Assembler of that fragment's activity and asks it for
 * the binder of that specific fragment. ChatBottomPannelAssem passes it to AssemVMLazy in the
 * fragment-scope branch, alongside FragmentAssemblerFragmentBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerBinder extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return createBinder();
    }

    public final AssemblerComponent createBinder() {
        Fragment fragmentFindFragment = AssemExtensions.findFragment(this.$assem);
        // If there is no host fragment, this raises IllegalArgumentException before any Assembler
        // is touched.
        if (fragmentFindFragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.companion;
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity fragmentActivityRequireActivity = fragmentFindFragment.requireActivity();
        // The Assembler is looked up per activity, and the binder returned is the one for this
        // fragment, not for the activity.
        return companion.forActivity(fragmentActivityRequireActivity).binder(fragmentFindFragment);
    }

    public FragmentAssemblerBinder(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
