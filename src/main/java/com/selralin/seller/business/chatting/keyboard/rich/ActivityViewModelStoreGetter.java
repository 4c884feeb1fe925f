/*
 * Returns the ViewModelStore of the activity hosting a captured Assem, so view models fetched
 * through it are scoped to that activity rather than to a fragment.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreGetter extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * The activity is looked up anew on every call through AssemExtensions.findActivity; if none
     * is found, an IllegalArgumentException is thrown before the store is read.
     */
    public final ViewModelStore getActivityViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

    public ActivityViewModelStoreGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
