/*
 * Finds the Fragment that hosts the captured Assem and returns that fragment's ViewModelStore.
 * invoke delegates to the getter, so the class can serve as the Function0 store supplier that
 * ChatBottomPannelAssem passes to AssemVMLazy for fragment scope.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host fragment's ViewModelStore, so that fragment scope ties view models to the
 * fragment's lifetime. It throws IllegalArgumentException when no fragment is found.
 */
public final class FragmentViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Assem $assem;

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    public final ViewModelStore getFragmentViewModelStore() {
        // The lookup runs on every call, not at construction, so the assem can be built before it
        // is attached to a fragment.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // No other store is tried when the assem has no host fragment.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public ViewModelStore invoke() {
        return getFragmentViewModelStore();
    }
}
