/*
 * Returns the ViewModelStore of the fragment's host activity, not the fragment's own store, so
 * view models obtained through it are scoped to the activity and shared by all users of that
 * store.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        // Looked up on each call; this throws if the fragment is not attached to an activity.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public EmailViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
