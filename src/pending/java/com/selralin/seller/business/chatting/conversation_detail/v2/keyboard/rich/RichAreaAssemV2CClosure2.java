/*
 * Zero-argument function that sends a key press to the rich area's MuxEditText by calling its
 * onKeyDown and onKeyUp handlers directly with hand-built KeyEvents, then returns Unit. The input
 * is looked up separately for each event. A missing input throws Kotlin's uninitialized-property
 * exception before the matching event is delivered.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.view.KeyEvent;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RichAreaAssemV2CClosure2 extends Lambda implements Function0 {
    final RichAreaAssemV2 richArea;

    RichAreaAssemV2CClosure2(RichAreaAssemV2 richAreaAssemV2) {
        super(0);
        this.richArea = richAreaAssemV2;
    }

    // Simulates a DEL key press (down then up) on the rich input.
    public final void pressDelete() {
        KeyEvent downEvent = new KeyEvent(0, 67);
        KeyEvent upEvent = new KeyEvent(1, 67);
        MuxEditText input = RichAreaAssemV2.getRichInput(this.richArea);
        MuxEditText upInput = null;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
        }
        // Down is delivered before up, in the order a real key press produces them.
        input.onKeyDown(67, downEvent);
        MuxEditText currentInput = RichAreaAssemV2.getRichInput(this.richArea);
        if (currentInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
        } else {
            upInput = currentInput;
        }
        upInput.onKeyUp(67, upEvent);
    }

    @Override
    public Object invoke() {
        pressDelete();
        return Unit.INSTANCE;
    }
}
