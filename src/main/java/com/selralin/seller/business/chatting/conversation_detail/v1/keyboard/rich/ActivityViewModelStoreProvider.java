/*
 * Supplies the ViewModelStore of the activity hosting one Assem as a no-argument function, so view
 * models fetched through it live in the activity's scope. invoke delegates to
 * getActivityViewModelStore, which repeats the activity lookup on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public ActivityViewModelStoreProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final ViewModelStore getActivityViewModelStore() {
        final FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
        // Throws if no activity is found for the Assem, so the store returned is never null here.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        final ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
