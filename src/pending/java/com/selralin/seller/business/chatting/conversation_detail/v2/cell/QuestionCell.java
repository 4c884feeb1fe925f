/*
 * Shows a question's text in a list row. a(ViewGroup) inflates the row and caches its text view,
 * and a(QuestionModel) later writes the question text into that cached view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.ies.powerlist.PowerCell;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionCell extends PowerCell<QuestionModel> {
    /**
     * Stays null until a(ViewGroup) has run.
     */
    private MuxTextView questionText;

    @Override
    public void a(QuestionModel questionModel) {
        Intrinsics.checkNotNullParameter(questionModel, "t");
        MuxTextView muxTextView = this.questionText;
        // If a bind arrives before inflation, the text is skipped rather than crashing.
        if (muxTextView != null) {
            muxTextView.setText((CharSequence) questionModel.getQuestion().getText());
        }
    }

    @Override
    public View a(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_question_item, viewGroup, false);
        // The text view is cached once here so each bind can skip the view lookup.
        this.questionText = (MuxTextView) inflate.findViewById(R.id.question_text);
        Intrinsics.checkNotNullParameter(inflate, "view");
        return inflate;
    }
}
