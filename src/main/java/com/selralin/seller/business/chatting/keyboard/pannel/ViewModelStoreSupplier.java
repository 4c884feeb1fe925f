/*
 * Wraps, as a Function0, retrieval of the ViewModelStore owned by the activity hosting an assem,
 * so view models kept in it live with that activity rather than with the assem; each invoke
 * repeats the lookup.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the view model store of the activity hosting the given assem.
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    final Assem $assem;

    public final ViewModelStore getViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // Kotlin null check on the platform call result: a null store fails here, with the
            // source expression in the message, rather than reaching the caller.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF…der(this)).viewModelStore");
            return viewModelStore;
        }
        // Reached only when findActivity returns null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ViewModelStoreSupplier(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
