/*
 * Supplies the ViewModelStore of the fragment that hosts an Assem, so Fragment-scoped view models
 * use that fragment's store. invoke uses getViewModelStore. getFragmentViewModelStore does the
 * same lookup with the Assem typed as a LifecycleOwner.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $assem;

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment(this.$assem);
        if (fragment != null) {
            // The fragment's store is returned directly, and a null store causes a
            // NullPointerException carrying the given message.
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // A missing enclosing fragment means IllegalArgumentException, so the method never returns
        // null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
