/*
 * Supplies the ViewModelStore of the activity that hosts an Assem, as a Kotlin no-argument
 * function. View models kept in that store belong to the activity rather than to the Assem. Each
 * invoke repeats the activity lookup through resolveViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreResolver extends Lambda implements Function0<ViewModelStore> {
    final Assem assem;

    public ActivityViewModelStoreResolver(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final ViewModelStore resolveViewModelStore() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // With no host activity this throws IllegalArgumentException, so getViewModelStore is only
        // reached once the activity is known to be non-null.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return activity.getViewModelStore();
    }

    @Override
    public ViewModelStore invoke() {
        return resolveViewModelStore();
    }
}
