/*
 * Supplies the ViewModelStore of the activity that hosts an Assem as a zero-argument Kotlin
 * function, and GenerateActionAssem passes it as the store for Activity-scoped view models. invoke
 * goes through getActivityStore. getViewModelStore and getActivityViewModelStore do the same
 * lookup, and getViewModelStore wraps it in a try/catch that rethrows whatever it catches with its
 * type unchanged.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.LifecycleOwner;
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

    public final ViewModelStore getActivityStore() {
        // The activity is resolved on each call, and no activity or store is kept between calls.
        FragmentActivity activity = AssemExtensions.findActivity(this.$assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // If the activity hands back a null store, this throws NullPointerException with the
            // given text; otherwise the store is returned as it is.
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // This is reached only when the Assem has no host activity.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public final ViewModelStore getViewModelStore() {
        try {
            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
            if (activity == null) {
                throw (Throwable) new IllegalArgumentException("Required value was null.".toString());
            }
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        } catch (Throwable e) {
            // rethrow never returns, and the throw keyword in front of it satisfies the compiler.
            // The caught throwable then propagates with its own type, so callers see the same
            // IllegalArgumentException or NullPointerException as with the other two methods.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so t itself is thrown without being
        // wrapped or declared.
        throw (T) t;
    }

    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }
}
