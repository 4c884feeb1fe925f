package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the hosting fragment's store, so the view model lives as long as that fragment; throws
 * without a host fragment.
 */
public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_assemFragmentViewModel;

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment((LifecycleOwner) this.$this_assemFragmentViewModel);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            // The store is checked for null here too, so a missing store fails right away instead
            // of later in the delegate.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_assemFragmentViewModel = assem;
    }
}
