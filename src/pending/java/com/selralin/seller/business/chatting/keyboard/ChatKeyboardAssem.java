/*
 * Hosts the chat keyboard: it inflates the chat_keyboard layout and, once its view exists, builds
 * its child assems. The function passed to AssemExtensions.build receives an Assembler and
 * registers three children, each with this assem as parent and one shared configuration lambda.
 * The input box and bottom panel go into container views, and JsCardAssem is added without one.
 */
package com.selralin.seller.business.chatting.keyboard;

import android.view.View;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UISlotAssem;
import com.bytedance.i18n.magellan.business.chatting.impl.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatKeyboardAssem extends UISlotAssem {
    @Override
    public int getLayoutId() {
        return R.layout.chat_keyboard;
    }

    @Override
    public void onViewCreated(View view) {
        // Puts the input box and the bottom panel into their slots and attaches the JS card assem.
        final class KeyboardAssembly extends Lambda<Unit> implements Function1<Assembler, Unit> {
            KeyboardAssembly() {
                super(1);
            }

            @Override
            public Unit invoke(Assembler assembler) {
                assemble(assembler);
                return Unit.INSTANCE;
            }

            public final void assemble(Assembler assembler) {
                // The first two calls use uiContentAssem, so each child goes into the container id
                // its lambda sets.
                assembler.uiContentAssem(ChatKeyboardAssem.this, ChatKeyboardAssem$a$1.INSTANCE);
                assembler.uiContentAssem(ChatKeyboardAssem.this, ChatKeyboardAssem$a$2.INSTANCE);
                assembler.assem(ChatKeyboardAssem.this, ChatKeyboardAssem$a$3.INSTANCE);
            }
        }
        // Assembly starts from onViewCreated, after the chat_keyboard layout has been inflated.
        AssemExtensions.build(this, new KeyboardAssembly());
    }
}
