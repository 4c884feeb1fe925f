/*
 * Supplies, as a zero-argument Kotlin function, the assembler component of the fragment hosting a
 * given assem. invoke delegates to createAssemblerBuilder, which goes from the assem to its
 * fragment, to that fragment's activity assembler, and then to the fragment's own component.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerBuilderProvider extends Lambda implements Function0 {
    /**
     * The assem whose hosting fragment is looked up on each call.
     */
    final Assem $this_binders;

    public AssemblerBuilderProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    /**
     * Builds the assembler from the fragment's activity and then the fragment. requireActivity
     * throws if the fragment is detached, and a missing fragment throws IllegalArgumentException.
     */
    public final AssemblerComponent createAssemblerBuilder() {
        // The lookup runs on every invoke, with nothing cached.
        Fragment fragment = com.bytedance.assem.arch.extensions.a_2.findFragment(this.$this_binders);
        if (fragment != null) {
            Assembler.Companion assemblerCompanion = Assembler.Companion;
            FragmentActivity requireActivity = fragment.requireActivity();
            return assemblerCompanion.of(requireActivity).componentOf(fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return createAssemblerBuilder();
    }
}
