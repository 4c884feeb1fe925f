/*
 * Supplies the ViewModelStore of the Fragment hosting one Assem as a no-argument function whose
 * invoke delegates to getFragmentViewModelStore. View models kept there follow that fragment's
 * scope instead of the activity's. The fragment lookup runs again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public FragmentViewModelStoreProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final ViewModelStore getFragmentViewModelStore() {
        final Fragment fragment = AssemExtensions.findFragment((LifecycleOwner)this.assem);
        // Throws rather than returning null when no fragment is found for the Assem.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        final ViewModelStore viewModelStore = fragment.getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
