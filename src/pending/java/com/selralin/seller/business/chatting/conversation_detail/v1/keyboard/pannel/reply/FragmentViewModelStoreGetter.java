/*
 * Supplies the captured fragment's own ViewModelStore. View models kept there are scoped to that
 * fragment, not to its host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreGetter extends Lambda implements Function0<ViewModelStore> {
    final Fragment $fragment;

    public FragmentViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getViewModelStore() {
        // In androidx, getViewModelStore throws IllegalStateException when the fragment is
        // detached, so callers should invoke this only while it is attached.
        ViewModelStore viewModelStore = this.$fragment.getViewModelStore();
        return viewModelStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public ViewModelStore invoke() {
        return getViewModelStore();
    }
}
