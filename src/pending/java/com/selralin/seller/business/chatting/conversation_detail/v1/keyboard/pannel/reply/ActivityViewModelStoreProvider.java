/*
 * Supplies the host activity's ViewModelStore for the captured fragment. View models kept there
 * are shared by all fragments of that activity and live as long as the activity, not just this
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final ViewModelStore getActivityViewModelStore() {
        // Fails with IllegalStateException if the fragment has no host at call time, so callers
        // must invoke this only while the fragment is attached.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return viewModelStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public ViewModelStore invoke() {
        return getActivityViewModelStore();
    }
}
