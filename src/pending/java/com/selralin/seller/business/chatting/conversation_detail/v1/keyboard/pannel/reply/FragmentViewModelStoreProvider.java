/*
 * Returns the captured fragment's own ViewModelStore on each invoke(). View models kept there are
 * scoped to the fragment's lifetime rather than the host activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $fragment;

    public FragmentViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getViewModelStore() {
        // In androidx, this throws IllegalStateException if the fragment has been detached from
        // its FragmentManager.
        ViewModelStore viewModelStore = this.$fragment.getViewModelStore();
        return viewModelStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public ViewModelStore invoke() {
        return getViewModelStore();
    }
}
