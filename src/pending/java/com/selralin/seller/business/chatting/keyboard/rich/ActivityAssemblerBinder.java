/*
 * Resolves an AssemBinding for the activity that hosts a captured Assem, as a zero-argument
 * function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemBinding;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerBinder extends Lambda implements Function0 {
    final Assem $assem;

    /**
     * Finds the activity, throwing IllegalArgumentException when there is none, then gets the
     * Assembler for that activity and calls bindingFor with that same activity as the
     * LifecycleOwner, unlike the fragment variant, which passes the fragment.
     */
    public final AssemBinding getActivityBinding() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$assem);
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return Assembler.Companion.of(activity).bindingFor((LifecycleOwner) activity);
    }

    public ActivityAssemblerBinder(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityBinding();
    }
}
