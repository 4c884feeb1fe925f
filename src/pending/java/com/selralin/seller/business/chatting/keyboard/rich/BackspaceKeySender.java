/*
 * Zero-argument callback tied to a RichAreaAssem that, on invoke, feeds a delete keystroke into
 * that assem's rich input and returns Unit.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackspaceKeySender extends Lambda implements Function0 {
    final RichAreaAssem this$0;

    @Override
    public Object invoke() {
        sendBackspace();
        return Unit.INSTANCE;
    }

    public final void sendBackspace() {
        // Simulates pressing and releasing the delete key (key code 67) on the rich input.
        KeyEvent keyEvent = new KeyEvent(0, 67);
        // Action 1 is the up event; it is sent after the down event, so the input receives a
        // complete press, and getRichInput is fetched again for each call.
        KeyEvent keyEvent2 = new KeyEvent(1, 67);
        RichAreaAssem.getRichInput(this.this$0).onKeyDown(67, keyEvent);
        RichAreaAssem.getRichInput(this.this$0).onKeyUp(67, keyEvent2);
    }

    BackspaceKeySender(RichAreaAssem richAreaAssem) {
        super(0);
        this.this$0 = richAreaAssem;
    }
}
