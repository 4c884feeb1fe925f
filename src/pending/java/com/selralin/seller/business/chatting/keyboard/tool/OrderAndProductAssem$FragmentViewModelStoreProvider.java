/*
 * Returns the ViewModelStore of the fragment that contains the held assem, so view models obtained
 * through it are kept in that fragment's store and not the assem's own. Both the fragment and its
 * store are looked up again on each invoke.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.assem);
        // A missing fragment throws IllegalArgumentException, so a store is never requested from a
        // null fragment.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // A null store fails with Kotlin's null-check exception, which carries this expression
        // text.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
        return viewModelStore;
    }

    public OrderAndProductAssem$FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
