/*
 * Lazily yields the ViewModelStore of the fragment that hosts an assem, so view models obtained
 * through it are kept in that fragment's store rather than the assem's or the activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {

    final Assem assem;

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            // Guards against a null store from the fragment by throwing NullPointerException with
            // the expression text.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // Reached only when no fragment is found for the assem.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
