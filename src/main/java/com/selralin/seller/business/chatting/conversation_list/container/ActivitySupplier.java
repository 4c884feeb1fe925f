/*
 * Supplies the FragmentActivity found for the held Assem, looking it up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivitySupplier extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final Assem assem;

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity activity = AssemExtensions.findActivity(this.assem);
        if (activity != null) {
            return activity;
        }
        // Thrown when findActivity returns null, so callers get either a non-null activity or this
        // exception.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivitySupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
