package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.text.Editable;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives a String and inserts it into the rich input of the owning assem.
 */
final class InsertTextAction extends Lambda implements Function1 {
    final RichAreaAssem assem;
    
    InsertTextAction(final RichAreaAssem assem) {
        super(1);
        this.assem = assem;
    }

    @Override
    public Object invoke(Object o) {
        insertText((String) o);
        return Unit.INSTANCE;
    }
    
    // Inserts the text at the current cursor position of the rich input.
    public final void insertText(final String text) {
        final MuxEditText richInput = RichAreaAssem.getRichInput(this.assem);
        final Editable editable = richInput.getText();
        // A null Editable means there is nothing to edit, so the text is dropped quietly.
        if (editable != null) {
            final MuxEditText currentInput = RichAreaAssem.getRichInput(this.assem);
            // Reads the selection start freshly at insert time; with a selected range the text
            // goes before it and the selection is kept.
            // With no selection (-1) the text is appended at the end.
            final int start = currentInput.getSelectionStart();
            editable.insert(start < 0 ? editable.length() : start, text);
        }
    }
}
