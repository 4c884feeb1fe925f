/*
 * Zero-argument function that resolves, at invoke time, the ViewModelStore of the fragment hosting
 * the captured Assem, so view models obtained through it live in the fragment's store rather than
 * the assem's own. The lookup throws IllegalArgumentException when no hosting fragment is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    // Uses the view model store of the fragment hosting the assem.
    public final ViewModelStore provideViewModelStore() {
        // The cast throws ClassCastException if the given Assem is not a LifecycleOwner, before
        // any fragment lookup happens.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return provideViewModelStore();
    }
}
