package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Zero-argument supplier of the hosting activity's ViewModelStore, resolved only when invoked, so
 * view models are shared at activity scope.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final ViewModelStore getViewModelStore() {
        try {
            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
            if (activity == null) {
                // An assem not attached to a FragmentActivity fails here instead of returning a
                // null store.
                throw (Throwable) new IllegalArgumentException("Required value was null.".toString());
            }
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        } catch (Throwable e) {
            // Rethrows the original exception unchanged and unwrapped; nothing is caught and
            // swallowed.
            throw rethrow(e);
        }
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
