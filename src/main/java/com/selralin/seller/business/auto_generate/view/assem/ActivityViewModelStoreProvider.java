package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityStore();
    }

    /**
     * Backs the view model with the activity's store, so assems in that activity using the same
     * key share one instance across fragments. It throws when no activity is found.
     */
    public final ViewModelStore getActivityStore() {
        FragmentActivity activity = AssemExtensions.findActivity(this.$assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
