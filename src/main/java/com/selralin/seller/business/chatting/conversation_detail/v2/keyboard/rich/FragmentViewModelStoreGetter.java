/*
 * Supplies the ViewModelStore of the fragment hosting the Assem, so view models obtained through
 * it share the fragment's scope rather than the activity's. The fragment is resolved on each
 * invoke, and a missing fragment raises IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreGetter extends Lambda implements Function0 {
    final Assem assem;

    public FragmentViewModelStoreGetter(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final ViewModelStore getFragmentViewModelStore() {
        Fragment fragmentOrNull = AssemExtensions.findFragment((LifecycleOwner) assem);
        if (fragmentOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        ViewModelStore viewModelStore = fragmentOrNull.getViewModelStore();
        // Throws if the platform call yields null, so the returned store is always non-null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF…der(this)).viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
