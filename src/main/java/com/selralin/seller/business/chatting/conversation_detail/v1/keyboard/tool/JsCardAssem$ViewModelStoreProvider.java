/*
 * Finds the Fragment hosting a given Assem and returns that fragment's ViewModelStore, so view
 * models obtained through it live in the fragment's store rather than the Assem's own. The lookup
 * runs again on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$ViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getViewModelStore() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        // A missing hosting fragment is treated as an error: IllegalArgumentException is thrown
        // instead of returning null, so this path does not hand a null store to its caller.
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return viewModelStore;
    }

    public JsCardAssem$ViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getViewModelStore();
    }
}
