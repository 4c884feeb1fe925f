/*
 * Supplies, as a no-argument function, the ViewModelStore of the Fragment found for the wrapped
 * Assem, repeating the lookup on every invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public FragmentViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final ViewModelStore getViewModelStore() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment(this.$this_binders);
        if (fragment != null) {
            ViewModelStore viewModelStore = fragment.getViewModelStore();
            return viewModelStore;
        }
        // When no Fragment is found this throws IllegalArgumentException instead of returning
        // null, the same rule FragmentProvider keeps, so a missing fragment never yields a store.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
