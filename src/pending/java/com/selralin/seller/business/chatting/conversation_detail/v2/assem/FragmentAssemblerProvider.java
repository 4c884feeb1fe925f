package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerBinder;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Supplies the assembler binder for the assem's enclosing fragment, looked up through the host
 * activity's assembler.
 */
public final class FragmentAssemblerProvider extends q_2 implements q.g.a.a_2 {

    final Assem assem;

    public final AssemblerBinder getFragmentAssembler() {
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment != null) {
            Assembler.Companion companion = Assembler.Companion;
            // requireActivity throws if the fragment is not attached, so this must run only while
            // the fragment is attached.
            FragmentActivity requireActivity = fragment.requireActivity();
            p_2.b(requireActivity, "fragment.requireActivity()");
            return companion.get(requireActivity).binderFor(fragment);
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblerProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }
}
