/*
 * Returns the fragment that hosts the stored Assem, looked up through AssemExtensions.findFragment
 * on each invoke. When no fragment is found, the call throws IllegalArgumentException instead of
 * returning null. Callers can therefore invoke it only while the Assem sits in a fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentGetter extends Lambda implements Function0 {
    final Assem assem;

    public FragmentGetter(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final Fragment getFragment() {
        Fragment fragmentOrNull = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragmentOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return fragmentOrNull;
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
