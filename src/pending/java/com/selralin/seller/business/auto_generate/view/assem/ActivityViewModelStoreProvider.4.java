package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This uses the activity's store, so the view model outlives fragments and is shared by every
 * assem in that activity.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_activityViewModelStore;

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_activityViewModelStore = assem;
    }

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_activityViewModelStore);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // This guards against a platform null from getViewModelStore. The message is only a
            // label.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
