/*
 * Supplies, as a zero-argument Kotlin function, the fragment binder that JsCardAssem passes to its
 * view model delegate in the Fragment-scope branch, next to the builder provider. Each invoke
 * looks up the assem's hosting fragment and that fragment's activity again, then asks the
 * activity's assembler for a bindFragment result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$FragmentAssemblerProvider extends Lambda implements Function0 {
    final Assem assem;

    /**
     * Like the builder provider, but it uses bindFragment to return the fragment binder; it throws
     * under the same conditions.
     */
    public final AssemComponentProvider getFragmentAssembler() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion assemblerCompanion = Assembler.Companion;
        FragmentActivity activity = fragment.requireActivity();
        // The result is typed AssemComponentProvider, unlike the AssemblerComponent that the
        // builder provider returns.
        return assemblerCompanion.forActivity(activity).bindFragment((LifecycleOwner) fragment);
    }

    public JsCardAssem$FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    /**
     * invoke returns Object as Function0 requires, so callers get the provider only through this
     * erased type.
     */
    @Override
    public Object invoke() {
        return this.getFragmentAssembler();
    }
}
