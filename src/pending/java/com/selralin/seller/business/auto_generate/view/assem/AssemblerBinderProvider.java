package com.selralin.seller.business.auto_generate.view.assem;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerBinder;
import com.bytedance.assem.arch.extensions.LifecycleOwnerExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument Kotlin function that yields the activity-scoped AssemblerBinder for the captured
 * assem, so the lookup runs only when invoked.
 */
public final class AssemblerBinderProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemblerBinder createAssembler() {
        // The assem is cast to LifecycleOwner to find its host activity; a missing activity fails
        // fast.
        FragmentActivity activity = LifecycleOwnerExtensions.getActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // Binder comes from the Assembler shared by this activity, not a new one per call.
        return Assembler.Companion.get(activity).getBinder(activity);
    }

    public AssemblerBinderProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return createAssembler();
    }
}
