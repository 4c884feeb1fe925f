/*
 * Wraps a fragment as a no-argument function that returns its host activity; the activity is
 * fetched again on every invoke call, never cached in a field.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    final Fragment $this_com_bytedance_assem_arch_viewModel_AppLogic_assemService;

    public final FragmentActivity getActivity() {
        // Throws IllegalStateException when the fragment has no host activity yet, so callers
        // never receive null.
        FragmentActivity requireActivity = this.$this_com_bytedance_assem_arch_viewModel_AppLogic_assemService.requireActivity();
        return requireActivity;
    }

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.$this_com_bytedance_assem_arch_viewModel_AppLogic_assemService = fragment;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
