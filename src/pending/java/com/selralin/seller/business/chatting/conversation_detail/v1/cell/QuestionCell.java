/*
 * Shows a question's text in a list cell. a(parent) inflates the question layout and caches its
 * text view, and a(QuestionMessage) writes getQuestion().getText() into that view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.ies.powerlist.PowerCell;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionCell extends PowerCell<QuestionMessage> {
    /**
     * Null until a(parent) runs, and still null if the layout has no view with that id, because
     * findViewById returns null then.
     */
    private MuxTextView textView;

    @Override
    public View a(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ChatResources.Layout.QUESTION, parent, false);
        textView = (MuxTextView) view.findViewById(ChatResources.Id.QUESTION_TEXT);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public void a(QuestionMessage t) {
        Intrinsics.checkNotNullParameter(t, "t");
        MuxTextView textView = this.textView;
        // When the text view is missing, binding does nothing rather than throwing.
        if (textView != null) {
            textView.setText((CharSequence) t.getQuestion().getText());
        }
    }
}
