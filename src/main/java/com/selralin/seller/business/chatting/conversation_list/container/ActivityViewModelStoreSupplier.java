/*
 * Looks up the activity that owns the held Assem on each call and returns that activity's
 * ViewModelStore. View models obtained through it are therefore scoped to the activity, not to the
 * Assem itself.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Assem assem;

    @Override
    public final ViewModelStore invoke() {
        ComponentActivity componentActivity = AssemExtensions.findActivity(this.assem);
        if (componentActivity != null) {
            ViewModelStore viewModelStore = componentActivity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF…der(this)).viewModelStore");
            return viewModelStore;
        }
        // Thrown when findActivity returns null, so callers never receive a null store.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityViewModelStoreSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
