/*
 * Gives the Fragment hosting the wrapped Assem as a zero-argument function for the fragment-scope
 * branch of FirstOpenAssem. The fragment is looked up through AssemExtensions.findFragment on
 * every invoke.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Assem assem;

    public final Fragment getFragment() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // When no hosting fragment is found, this throws IllegalArgumentException, so callers
        // never receive null.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            return fragment;
        }
    }

    public FragmentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragment();
    }
}
