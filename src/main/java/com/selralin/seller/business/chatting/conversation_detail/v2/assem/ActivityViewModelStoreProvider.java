/*
 * Lazily yields the ViewModelStore of the activity that hosts an assem, so view models fetched
 * through it live in the activity's store rather than in the assem's own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {

    final Assem assem;

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // Throws NullPointerException carrying the given expression text if the activity hands
            // back a null store, so a null never leaves this method.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // A missing activity gives IllegalArgumentException instead.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
