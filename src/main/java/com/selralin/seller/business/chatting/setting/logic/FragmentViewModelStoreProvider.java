/*
 * Resolves the ViewModelStore of the fragment hosting the wrapped Assem, for the fragment-scope
 * branch of FirstOpenAssem. It is the fragment counterpart of ActivityViewModelStoreProvider and
 * repeats the lookup on each invoke.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // A missing fragment throws IllegalArgumentException before the store is touched.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            // Throws with the quoted expression as its message if the fragment returned a null
            // store.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
    }

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragmentViewModelStore();
    }
}
