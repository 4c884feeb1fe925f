/*
 * Returns the ViewModelStore of the activity hosting an assem, so view models kept in it are
 * scoped to that activity rather than to the assem. The activity lookup happens again on every
 * invoke, and a missing activity leads to IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // Kotlin null check on the platform-typed return value: a null store fails here, with
            // the quoted expression in the message, instead of being passed on to the caller.
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "requireNotNull(activityF…der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
