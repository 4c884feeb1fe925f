/*
 * Supplies the ViewModelStore of the Fragment that hosts an Assem, for fragment-scoped view
 * models. The fragment is looked up again on each invoke rather than cached, so the store is taken
 * from whatever fragment the Assem is in at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreGetter extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        Fragment fragmentFindFragment = AssemExtensions.findFragment(this.$assem);
        // If there is no host fragment, this raises IllegalArgumentException, the same check
        // AssemFragmentGetter makes, instead of returning a null store.
        if (fragmentFindFragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = fragmentFindFragment.getViewModelStore();
        return viewModelStore;
    }

    public FragmentViewModelStoreGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
