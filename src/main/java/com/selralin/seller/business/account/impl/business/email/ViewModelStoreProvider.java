/*
 * Returns the given activity's own ViewModelStore on each call, so a view model looked up through
 * it is scoped to that activity.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final FragmentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        // Nothing is cached here; each call reads the activity's store when invoke runs.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
