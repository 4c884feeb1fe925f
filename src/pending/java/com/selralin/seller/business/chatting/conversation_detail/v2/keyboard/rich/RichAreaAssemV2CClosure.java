/*
 * One-argument function that inserts a string into the rich area's MuxEditText and returns Unit.
 * It reads the input through RichAreaAssemV2.getRichInput twice, once for the text and once for
 * the cursor. Either read throws Kotlin's uninitialized-property exception if the input is not set
 * yet.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.text.Editable;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RichAreaAssemV2CClosure extends Lambda implements Function1 {
    final RichAreaAssemV2 richArea;

    RichAreaAssemV2CClosure(RichAreaAssemV2 richAreaAssemV2) {
        super(1);
        this.richArea = richAreaAssemV2;
    }

    @Override
    public Object invoke(Object obj) {
        insertText((String) obj);
        return Unit.INSTANCE;
    }

    public final void insertText(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MuxEditText input = RichAreaAssemV2.getRichInput(this.richArea);
        MuxEditText selectionInput = null;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
        }
        Editable text = input.getText();
        // getText can return null, and then the string is dropped without error.
        if (text != null) {
            MuxEditText currentInput = RichAreaAssemV2.getRichInput(this.richArea);
            if (currentInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("richInput");
            } else {
                selectionInput = currentInput;
            }
            // Inserts at the selection start, so a selected range is kept rather than replaced.
            // With no selection (-1) the text is appended at the end.
            int start = selectionInput.getSelectionStart();
            // Example: text "hello" with the cursor after "he" (start 2) and argument "X" gives
            // "heXllo".
            text.insert(start < 0 ? text.length() : start, it);
        }
    }
}
