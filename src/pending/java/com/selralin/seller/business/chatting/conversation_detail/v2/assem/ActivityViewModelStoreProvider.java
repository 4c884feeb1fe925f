package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Supplies the host activity's view model store, so view models scoped here are shared by every
 * assem and fragment in that activity.
 */
public final class ActivityViewModelStoreProvider extends q_2 implements q.g.a.a_2 {

    final Assem assem;

    public final ViewModelStore getActivityViewModelStore() {
        // Throws IllegalArgumentException when the assem has no host activity.
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        if (activity != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            p_2.b(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
