/*
 * One-argument callback bound to a RichAreaAssem that inserts a string into its rich input and
 * returns Unit.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.text.Editable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RichTextInserter extends Lambda implements Function1 {
    final RichAreaAssem this$0;

    @Override
    public Object invoke(Object obj) {
        insertText((String) obj);
        return Unit.INSTANCE;
    }

    /**
     * Inserts at the selection start, so with text abc and the cursor at 1, inserting X gives
     * aXbc; a null Editable means nothing is inserted.
     */
    public final void insertText(String str) {
        Editable text = RichAreaAssem.getRichInput(this.this$0).getText();
        if (text != null) {
            text.insert(RichAreaAssem.getRichInput(this.this$0).getSelectionStart(), str);
        }
    }

    RichTextInserter(RichAreaAssem richAreaAssem) {
        super(1);
        this.this$0 = richAreaAssem;
    }
}
