/*
 * Supplies the ViewModelStore of the Assem's host activity, so view models obtained through it
 * live in activity scope and are shared by everything using that activity. The activity is
 * resolved on each call, and a missing activity raises IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreGetter extends Lambda implements Function0 {
    final Assem assem;

    public ActivityViewModelStoreGetter(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activityOrNull = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activityOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        ViewModelStore viewModelStore = activityOrNull.getViewModelStore();
        // Kotlin's null check on the platform-typed store: a null store throws here instead of
        // being returned.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF…der(this)).viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
