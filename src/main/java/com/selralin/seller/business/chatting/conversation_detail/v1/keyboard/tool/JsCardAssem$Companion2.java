/*
 * Resolves the Fragment that hosts a given Assem through AssemExtensions.findFragment and returns
 * it from invoke. The Assem is cast to LifecycleOwner for the lookup, so an Assem that does not
 * implement that interface fails with ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$Companion2 extends Lambda implements Function0 {
    final Assem assem;

    public final Fragment getFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // A missing fragment is an error rather than a null result: callers get
        // IllegalArgumentException when findFragment finds none.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return fragment;
    }

    public JsCardAssem$Companion2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragment();
    }
}
