/*
 * Supplies the FragmentActivity hosting the wrapped Assem as a zero-argument function, which
 * FirstOpenAssem hands to AssemVMLazy in its activity-scope branch. Each invoke looks the activity
 * up again through AssemExtensions.findActivity.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    final Assem assem;

    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.assem);
        // A failed lookup throws IllegalArgumentException, so invoke never returns null.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            return activity;
        }
    }

    public ActivityProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getActivity();
    }
}
