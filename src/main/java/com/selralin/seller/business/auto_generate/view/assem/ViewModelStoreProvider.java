/*
 * Returns the ViewModelStore of the fragment that hosts the Assem. GoodsStateAssem uses it in its
 * Fragment-scope branch, so the view model is stored with that fragment.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Assem $assem;

    public ViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelStore invoke() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        // Without a hosting fragment there is no store to hand back, so this throws
        // IllegalArgumentException instead of returning null.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return viewModelStore;
    }
}
