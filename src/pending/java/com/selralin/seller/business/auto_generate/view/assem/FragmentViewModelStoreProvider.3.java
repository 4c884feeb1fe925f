package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This supplies the store of the enclosing fragment, so a view model kept here lives as long as
 * that fragment.
 */
public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_fragmentViewModelStore;

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_fragmentViewModelStore = assem;
    }

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$this_fragmentViewModelStore);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            // This guards against a platform null from getViewModelStore. The message text is only
            // a diagnostic label.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // With no enclosing fragment there is no store to use, so this fails fast with
        // IllegalArgumentException.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
