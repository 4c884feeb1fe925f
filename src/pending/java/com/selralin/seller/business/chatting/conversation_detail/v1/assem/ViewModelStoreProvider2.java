/*
 * Supplies the ViewModelStore of one captured Assem through a no-argument Kotlin function; every
 * invoke calls getViewModelStore on that Assem again instead of holding a stored reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider2 extends Lambda implements Function0<ViewModelStore> {

    final Assem assem;

    public final ViewModelStore provideViewModelStore() {
        return assem.getViewModelStore();
    }

    public ViewModelStoreProvider2(Assem assem) {
        super(0);
        // Only the Assem is captured here; the store itself is fetched later, in invoke.
        this.assem = assem;
    }

    @Override
    public ViewModelStore invoke() {
        return this.provideViewModelStore();
    }
}
