/*
 * Returns the ViewModelStore of the activity captured at construction, so view models resolved
 * through it are scoped to that activity. The null check throws if the store is missing.
 */
package com.selralin.seller.business.account.impl.business.register;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final FragmentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreGetter(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
