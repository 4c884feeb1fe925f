/*
 * No-argument action that makes the RichAreaAssem's rich input handle a delete key as if typed, so
 * deletion goes through the view's own key handling rather than an edit of its text.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SendBackspaceAction extends Lambda implements Function0 {
    final RichAreaAssem assem;
    
    SendBackspaceAction(final RichAreaAssem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        sendBackspace();
        return Unit.INSTANCE;
    }
    
    // Simulates a press and release of the delete key (key code 67) on the rich input.
    public final void sendBackspace() {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; down is sent before up so the pair forms one
        // key press.
        final KeyEvent action_DOWN = new KeyEvent(0, 67);
        final KeyEvent action_UP = new KeyEvent(1, 67);
        RichAreaAssem.getRichInput(this.assem).onKeyDown(67, action_DOWN);
        RichAreaAssem.getRichInput(this.assem).onKeyUp(67, action_UP);
    }
}
