/*
 * Resolves the ViewModelStore of the activity hosting the wrapped Assem, exposed as a
 * zero-argument function. FirstOpenAssem passes it to AssemVMLazy as the store source for its
 * activity-scope branch. The activity is found again on every invoke.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // No hosting activity raises IllegalArgumentException before any store is read.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // Kotlin null check on the platform value: if the activity returned a null store, this
            // throws with the quoted expression as its message.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
    }

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getActivityViewModelStore();
    }
}
