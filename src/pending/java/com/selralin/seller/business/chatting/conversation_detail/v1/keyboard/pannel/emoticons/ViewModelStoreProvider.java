/*
 * Lambda that returns the captured fragment's own ViewModelStore, so view models kept through it
 * belong to that fragment and are cleared with it, unlike the activity store from
 * ActivityViewModelStoreProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Fragment $this_assemViewModel2;

    public ViewModelStoreProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final ViewModelStore invoke() {
        // Looked up on every call; Fragment throws if it is not attached to a fragment manager.
        ViewModelStore viewModelStore = this.$this_assemViewModel2.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "this.viewModelStore");
        return viewModelStore;
    }
}
