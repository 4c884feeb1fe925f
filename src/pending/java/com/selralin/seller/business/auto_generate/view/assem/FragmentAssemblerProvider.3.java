package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.viewModel.ViewState;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that yields the view state the activity-level Assembler keeps for the
 * fragment hosting the captured assem.
 */
public final class FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem $assem;

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewState invoke() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) $assem);
        if (fragment == null) {
            // Thrown when the assem is not attached to a fragment; a bare activity host is not
            // accepted here.
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws if the fragment is not attached to an activity.
        FragmentActivity activity = fragment.requireActivity();
        return companion.of(activity).viewStateOf((LifecycleOwner) fragment);
    }
}
