/*
 * Returns the held Assem's own ViewModelStore on each call, which gives Assem-scoped view models.
 * ActivityViewModelStoreSupplier differs by reading the enclosing activity's store instead.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Assem assem;

    @Override
    public final ViewModelStore invoke() {
        return this.assem.getViewModelStore();
    }

    public ViewModelStoreSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
