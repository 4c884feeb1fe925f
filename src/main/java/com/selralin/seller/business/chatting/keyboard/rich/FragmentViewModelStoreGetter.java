/*
 * Yields the ViewModelStore of the fragment that hosts a captured Assem, letting view models be
 * scoped to that fragment instead of its activity.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreGetter extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * The fragment is resolved on each call, not cached, so a missing fragment surfaces as
     * IllegalArgumentException at the moment of use rather than at construction.
     */
    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.$assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return viewModelStore;
    }

    public FragmentViewModelStoreGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
