/*
 * Supplies, as a zero-argument Kotlin function, the assembler component that JsCardAssem passes to
 * its view model delegate in the Fragment-scope branch. Each call to invoke finds the fragment
 * hosting the stored assem, takes that fragment's activity, gets the activity's assembler and
 * binds it to the fragment. The result therefore follows whichever fragment hosts the assem at
 * call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$FragmentAssemblerBuilderProvider extends Lambda implements Function0 {
    /**
     * The assem whose hosting fragment is looked up; it is set once in the constructor.
     */
    final Assem assem;

    /**
     * Binds the activity's assembler to the hosting fragment. It throws if there is no fragment,
     * and requireActivity throws if the fragment is detached.
     */
    public final AssemblerComponent getFragmentAssemblerBuilder() {
        // The cast needs the assem to be a LifecycleOwner, or it throws ClassCastException.
        Fragment fragment = AssemExtensions.findFragment((LifecycleOwner) this.assem);
        if (fragment == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Assembler.Companion assemblerCompanion = Assembler.Companion;
        FragmentActivity activity = fragment.requireActivity();
        return assemblerCompanion.forActivity(activity).bind((LifecycleOwner) fragment);
    }

    public JsCardAssem$FragmentAssemblerBuilderProvider(Assem assem) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getFragmentAssemblerBuilder();
    }
}
