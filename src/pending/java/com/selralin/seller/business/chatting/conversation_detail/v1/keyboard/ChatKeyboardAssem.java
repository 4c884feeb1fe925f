/*
 * Hosts the chat keyboard area: it supplies the chat_keyboard layout and, once the view is
 * created, attaches three child assems through the assembler. The input box and the bottom panel
 * are each bound to a container view by their config objects, while the JS card assem is attached
 * without one. The config singletons carry no state, so the same instances are reused on every
 * assembly.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemblerExtensions;
import com.bytedance.assem.arch.view.UISlotAssem;
import com.bytedance.i18n.magellan.business.chatting.impl.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ChatKeyboardAssem extends UISlotAssem {

    /**
     * Places the input box and the bottom panel into their containers and attaches the JS card assem.
     */
    private final class AssembleBlock extends Lambda implements Function1<Assembler, Unit> {
        AssembleBlock() {
            super(1);
        }

        public final void configure(Assembler $this$assemble) {
            Intrinsics.checkNotNullParameter($this$assemble, "$this$assemble");
            // Each child is registered with this assem as its lifecycle owner.
            $this$assemble.uiContentAssem((LifecycleOwner) ChatKeyboardAssem.this, ChatInputAssemConfig.INSTANCE);
            $this$assemble.uiContentAssem((LifecycleOwner) ChatKeyboardAssem.this, ChatBottomPannelAssemConfig.INSTANCE);
            // Uses assem rather than uiContentAssem because JsCardAssemConfig sets only a class
            // and no container id.
            $this$assemble.assem((LifecycleOwner) ChatKeyboardAssem.this, JsCardAssemConfig.INSTANCE);
        }

        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(Assembler assembler) {
            configure(assembler);
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_keyboard;
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AssemblerExtensions.assemble(this, new AssembleBlock());
    }
}
