/*
 * Each invocation returns the ViewModelStore of the activity that hosts the bound Assem. View
 * models obtained through this store are therefore scoped to that activity, not to the Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$u extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$u(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    public final ViewModelStore getViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_viewModel);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // The store is checked for null before it is returned, so a null store fails here
            // instead of later in the caller.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF…der(this)).viewModelStore");
            return viewModelStore;
        }
        // With no activity there is no store, so this path throws instead of returning null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
