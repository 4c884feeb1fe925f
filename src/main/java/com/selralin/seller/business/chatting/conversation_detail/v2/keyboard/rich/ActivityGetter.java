/*
 * Returns the activity that the stored Assem belongs to, found through
 * AssemExtensions.findActivity each time invoke is called. A missing activity becomes an
 * IllegalArgumentException, so callers of invoke get either a non-null FragmentActivity or an
 * exception, never null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityGetter extends Lambda implements Function0 {
    final Assem assem;

    public ActivityGetter(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final FragmentActivity getActivity() {
        FragmentActivity activityOrNull = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activityOrNull == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return activityOrNull;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
