package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function giving the host activity's ViewModelStore, so models stored there are
 * shared at activity scope.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelStore invoke() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) $assem);
        if (activity == null) {
            // Thrown when the assem has no host activity, so no store is returned.
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
