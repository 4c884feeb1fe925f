/*
 * Zero-argument supplier that returns the AssemComponentProvider for the fragment hosting an
 * Assem. It finds the fragment, gets the Assembler of its activity and calls fragmentBinder for
 * that fragment. It does the same lookup as FragmentAssemblerBinder but calls fragmentBinder
 * instead of binder. Both are passed together to the fragment-scope AssemVMLazy in
 * ChatBottomPannelAssem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerFragmentBinder extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return createFragmentBinder();
    }

    public final AssemComponentProvider createFragmentBinder() {
        Fragment fragmentFindFragment = AssemExtensions.findFragment(this.$assem);
        // If there is no host fragment, this raises IllegalArgumentException. The lookup is
        // repeated on each invoke.
        if (fragmentFindFragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.companion;
        // requireActivity throws IllegalStateException when the fragment is detached from its
        // activity.
        FragmentActivity fragmentActivityRequireActivity = fragmentFindFragment.requireActivity();
        return companion.forActivity(fragmentActivityRequireActivity).fragmentBinder(fragmentFindFragment);
    }

    public FragmentAssemblerFragmentBinder(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
