/*
 * Finds, on each invoke, the fragment that contains the held assem by treating the assem as a
 * LifecycleOwner. OrderAndProductAssem's fragment-scope branch uses it as the owner of the view
 * model.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$FragmentProvider extends Lambda implements Function0 {
    final Assem assem;

    public final Fragment getFragment() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.assem);
        // A missing fragment becomes an IllegalArgumentException instead of a null return, so
        // callers can use the result without a null check.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return fragment;
    }

    public OrderAndProductAssem$FragmentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getFragment();
    }
}
