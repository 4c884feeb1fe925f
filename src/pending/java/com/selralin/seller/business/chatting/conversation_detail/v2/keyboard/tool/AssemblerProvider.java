/*
 * Lazily supplies a component provider for the fragment that hosts the captured assem. invoke
 * delegates to createAssembler, which finds the hosting fragment, gets the Assembler for that
 * fragment's activity and asks it for the fragment's provider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public AssemblerProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    /**
     * Same lookup as AssemblerBuilderProvider but calls c on the result. It needs an attached
     * hosting fragment and throws otherwise.
     */
    public final AssemComponentProvider createAssembler() {
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment(this.$this_binders);
        if (fragment != null) {
            Assembler.Companion assemblerCompanion = Assembler.Companion;
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity requireActivity = fragment.requireActivity();
            return assemblerCompanion.of(requireActivity).providerOf(fragment);
        }
        // This is reached only when findFragment returns null, meaning the assem has no hosting
        // fragment.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return createAssembler();
    }
}
