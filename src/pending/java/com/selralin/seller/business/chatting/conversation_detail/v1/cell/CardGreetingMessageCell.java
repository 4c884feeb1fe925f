/*
 * Renders a greeting card message: the message text as a title, plus a nested list of the
 * non-empty questions from the greeting's question list. Titles and question texts are looked up
 * in the message extra's label map, and the original text is used when the map has no entry.
 * buildContentText builds a plain spannable version from the raw text and questions. onCreateView
 * must run before any bind, because every other method reaches the views through getBinding.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.android.magellan.mux.tools.ThemeExtensions;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeCardGreetingBinding;
import com.bytedance.ies.powerlist.PowerListState;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.selralin.seller.business.chatting.conversation_detail.model.entity.MessageExtra;
import com.selralin.seller.business.chatting.conversation_detail.model.item.GreetingMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.item.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.pigeon.service.model.Question;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CardGreetingMessageCell extends BaseMessageCell {

    /**
     * Set only in onCreateView; getBinding throws UninitializedPropertyAccessException if it is
     * read before that.
     */
    public ChatMessageTypeCardGreetingBinding binding;

    @Override
    public SpannableStringBuilder buildContentText(ChatMessage message) {
        return buildContentText((GreetingMessage) message);
    }

    @Override
    public void bindWithPayloads(ChatMessage message, List payloads) {
        bindWithPayloads((GreetingMessage) message, payloads);
    }

    /**
     * List framework entry point; the cast fails with ClassCastException for any item that is not
     * a GreetingMessage.
     */
    @Override
    public void onBindWithPayloads(PowerListItem item, List payloads) {
        bindWithPayloads((GreetingMessage) item, payloads);
    }

    public final void setBinding(ChatMessageTypeCardGreetingBinding chatMessageTypeCardGreetingBinding) {
        this.binding = chatMessageTypeCardGreetingBinding;
    }

    public final ChatMessageTypeCardGreetingBinding getBinding() {
        ChatMessageTypeCardGreetingBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // Inflated with attachToParent false so the list, not the inflater, adds the root to the
        // parent.
        ChatMessageTypeCardGreetingBinding inflate = ChatMessageTypeCardGreetingBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        setBinding(inflate);
        // Registration lets the nested list render the QuestionMessage items that bindWithPayloads
        // pushes into its state.
        getBinding().questionList.registerCell(QuestionCell.class);
        UserMessageContainer root = getBinding().getRoot();
        return root;
    }

    @Override
    public MessageTranslationView createTranslationView() {
        MessageTranslationView messageTranslationView = getBinding().chatTextMsgBg;
        return messageTranslationView;
    }

    /**
     * Joins the raw text and each non-empty question with newlines and colors only the question
     * lines. For example, text "Hi" and questions "A", "", "B" give "Hi\nA\nB", with "A" and "B"
     * colored. The label map is not consulted here.
     */
    public SpannableStringBuilder buildContentText(GreetingMessage greetingMessage) {
        List<Pair<String, Boolean>> arrayList = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String text = greetingMessage.getMessage().getText();
        // Empty text is dropped so the result never starts with a blank line.
        if (text.length() <= 0) {
            text = null;
        }
        if (text != null) {
            arrayList.add(TuplesKt.to(text, false));
        }
        List<Question> questions = new ArrayList<>();
        for (Question question : greetingMessage.getQuestionList().getQuestions()) {
            if (question.getQuestion().length() > 0) {
                questions.add(question);
            }
        }
        for (Question question : questions) {
            arrayList.add(TuplesKt.to(question.getQuestion(), true));
        }
        // The index exists only to leave the newline off after the last entry.
        int index = 0;
        for (Pair<String, Boolean> pair : arrayList) {
            int nextIndex = index + 1;
            // Question lines are highlighted with the theme text color
            if (pair.getSecond()) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append((CharSequence) pair.getFirst());
                int end = spannableStringBuilder.length();
                Context context = this.itemView.getContext();
                Integer num = ThemeExtensions.getColor(context, ChatResources.ChatColorRes.TEXT_COLOR);
                // Falls back to a fixed color when the theme lookup returns null.
                int color = num == null ? -16777216 : num.intValue();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, 33);
            } else {
                spannableStringBuilder.append((CharSequence) pair.getFirst());
            }
            if (index < arrayList.size() - 1) {
                spannableStringBuilder.append((CharSequence) "\n");
            }
            index = nextIndex;
        }
        return spannableStringBuilder;
    }

    /**
     * Calls the base bind first, then sets the message, the side-specific background, the title
     * and the question list, in that order.
     */
    public void bindWithPayloads(GreetingMessage greetingMessage, List<? extends Object> list) {
        super.bindWithPayloads((ChatMessage) greetingMessage, list);
        getBinding().messageView.setMessage(greetingMessage.getMessage());
        if (greetingMessage.getMessage().isCustomer()) {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.CUSTOMER_BG);
        }
        else {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.SELLER_BG);
        }
        MessageExtra extra = greetingMessage.getMessage().getExtra();
        Map<String, String> labelMap;
        // A null extra and a null label map both become an empty map, so every lookup below
        // returns null and the original text is used.
        if (extra == null) labelMap = null;
        else labelMap = extra.getLabelMap();
        if (labelMap == null) labelMap = MapsKt.emptyMap();
        // The label map is keyed by the original message text; a hit replaces the displayed title.
        String rawTitle = labelMap.get(greetingMessage.getMessage().getText());
        CharSequence charSequence = rawTitle == null ? greetingMessage.getMessage().getText() : rawTitle;
        // An empty title collapses the title view rather than showing an empty line.
        if (charSequence.length() == 0) {
            getBinding().titleView.setVisibility(8);
        }
        else {
            getBinding().titleView.setVisibility(0);
            getBinding().titleView.setText(charSequence);
        }
        LiveData<PowerListState<PowerListItem>> liveData = getBinding().questionList.getState().getLiveData();

        Iterable<Question> questions = greetingMessage.getQuestionList().getQuestions();
        // Sized to the question count when the questions form a Collection, or to 10 otherwise.
        List<QuestionMessage> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(questions, 10));
        for (Question question : questions) {
            String localTitle = labelMap.get(question.getQuestion());
            // Builds a copy whose question text is the label-map value, or the original text when
            // the map has no entry.
            arrayList.add(new QuestionMessage(Question.copy$default(question, null,
                    localTitle == null ? question.getQuestion() : localTitle, 1, null)));
        }
        List<QuestionMessage> questionMessages = new ArrayList<>();
        for (QuestionMessage questionMessage : arrayList) {
            // Filters on the displayed text, after the lookup.
            if (questionMessage.getQuestion().getQuestion().length() > 0) {
                questionMessages.add(questionMessage);
            }
        }

        MutableLiveData<PowerListState<PowerListItem>> mutableLiveData = null;
        // When the state exposes MutableLiveData, a new PowerListState holding the filtered items
        // is set directly; otherwise the items are handed to setItems.
        if (liveData instanceof MutableLiveData) {
            mutableLiveData = (MutableLiveData<PowerListState<PowerListItem>>) liveData;
        }
        if (mutableLiveData != null) mutableLiveData.setValue(new PowerListState(questionMessages, false));
        else getBinding().questionList.getState().setItems((Collection) questionMessages);
    }
}
