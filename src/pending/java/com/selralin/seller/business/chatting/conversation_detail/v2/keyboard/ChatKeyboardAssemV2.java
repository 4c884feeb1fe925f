/*
 * Builds the chat keyboard from the keyboard layout and, once its view exists, attaches three
 * child assems through AssembleExtensions.assemble. Each child is described by a singleton slot
 * function defined alongside this class. The input box and bottom panel are registered as UI
 * content tied to container ids from the layout. The JS card is registered as a plain assem
 * without a container.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssembleExtensions;
import com.bytedance.assem.arch.view.UISlotAssem;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatKeyboardAssemV2 extends UISlotAssem {
    @Override
    public int getLayoutId() {
        // The inputBox and bottomPannel ids used by the slots must exist in this layout.
        return ChatResources.layout.keyboard;
    }

    @Override
    public void onViewCreated(View view) {
        // Registers the keyboard's child assems: input box, bottom panel and JS card.
        final class AssembleBlock extends Lambda<Unit> implements Function1<Assembler, Unit> {
            AssembleBlock() {
                super(1);
            }

            @Override
            public Unit invoke(Assembler assembler) {
                defineAssembler(assembler);
                return Unit.INSTANCE;
            }

            public final void defineAssembler(Assembler assemble) {
                // Passing this assem as the LifecycleOwner ties each child's lifecycle to the
                // keyboard's own.
                assemble.uiContentAssem((LifecycleOwner) ChatKeyboardAssemV2.this, ChatInputSlot.INSTANCE);
                assemble.uiContentAssem((LifecycleOwner) ChatKeyboardAssemV2.this, BottomPannelSlot.INSTANCE);
                // assem rather than uiContentAssem is used here, matching JsCardSlot's
                // AssemBuilder, which sets no container id.
                assemble.assem((LifecycleOwner) ChatKeyboardAssemV2.this, JsCardSlot.INSTANCE);
            }
        }
        AssembleExtensions.assemble((UIAssem) this, new AssembleBlock());
    }
}
