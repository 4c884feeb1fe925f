/*
 * Gives a fragment the ViewModelStore of its host activity, so any view model fetched with it
 * lives as long as the activity, even if the fragment is replaced. It behaves like the store
 * getter in this package and differs only in the field name.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment $this_lazyActivityViewModel;

    @Override
    public final ViewModelStore invoke() {
        // Throws if called before the fragment is attached.
        ComponentActivity requireActivity = this.$this_lazyActivityViewModel.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public EmailViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$this_lazyActivityViewModel = fragment;
    }
}
