/*
 * Renders a greeting chat message as a bubble with a greeting line and a list of question rows,
 * and also builds one combined text from it. createView inflates the layout, stores the binding
 * and registers QuestionCell on the question list. Every generic bind entry point casts to
 * GreetingMessage and calls the typed bindWithPayloads. That method applies the parent bind, picks
 * the bubble background by sender, and fills the greeting text and question list using the
 * message's translations. buildContentText builds a separate spannable from the untranslated
 * greeting and questions, taking its highlight colour from itemView's theme.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.android.magellan.mux.tools.ThemeUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeCardGreetingBinding;
import com.bytedance.ies.powerlist.PowerListState;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.selralin.seller.business.chatting.conversation_detail.model.extra.MessageExtra;
import com.selralin.seller.business.chatting.conversation_detail.model.message.GreetingMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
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

public final class CardGreetingMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Set in createView. getBinding throws if it is read before then, so every bind path expects
     * createView to have run first.
     */
    public ChatMessageTypeCardGreetingBinding binding;

    public CardGreetingMessageCellV2() throws Throwable {}

    @Override
    public SpannableStringBuilder buildContentText(ChatMessage chatMessage) {
        return buildContentText((GreetingMessage) chatMessage);
    }

    /**
     * This method and onBindWithPayloads both cast and forward to the typed bindWithPayloads, so
     * any other message type passed here fails with a ClassCastException.
     */
    @Override
    public void bindWithPayloads(ChatMessage chatMessage, List list) {
        bindWithPayloads((GreetingMessage) chatMessage, list);
    }

    @Override
    public void onBindWithPayloads(PowerListItem item, List list) {
        bindWithPayloads((GreetingMessage) item, list);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ChatMessageTypeCardGreetingBinding inflate = ChatMessageTypeCardGreetingBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        setBinding(inflate);
        // Registered once for each created view, before any bind fills the list with QuestionItem
        // rows.
        getBinding().questionList.register(QuestionCell.class);
        UserMessageContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
    
    public final ChatMessageTypeCardGreetingBinding getBinding() {
        ChatMessageTypeCardGreetingBinding chatMessageTypeCardGreetingBinding = this.binding;
        if (chatMessageTypeCardGreetingBinding != null) {
            return chatMessageTypeCardGreetingBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
    
    public final void setBinding(ChatMessageTypeCardGreetingBinding chatMessageTypeCardGreetingBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeCardGreetingBinding, "<set-?>");
        this.binding = chatMessageTypeCardGreetingBinding;
    }

    @Override
    public MessageTranslationView getTranslationView() {
        // The bubble background view is also the translation view. bindWithPayloads switches its
        // background by sender.
        MessageTranslationView messageTranslationView = getBinding().chatTextMsgBg;
        Intrinsics.checkNotNullExpressionValue(messageTranslationView, "binding.chatTextMsgBg");
        return messageTranslationView;
    }

    /**
     * Collects (text, isQuestion) pairs: the greeting first if it is non-empty, then each
     * non-empty question in order. It joins them with newlines, with no trailing newline. For
     * greeting "Hi" and questions "A?", "" and "B?", the result is "Hi\nA?\nB?", with colour spans
     * over 3..5 and 6..8. An empty greeting and no questions give an empty builder. Translations
     * are not applied here.
     */
    public SpannableStringBuilder buildContentText(GreetingMessage greetingMessage) {
        Intrinsics.checkNotNullParameter(greetingMessage, "message");
        List<Pair<String, Boolean>> arrayList = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String greetingText = greetingMessage.getEntity().getText();
        CharSequence charSequence = greetingText;
        boolean z = false;
        if (charSequence.length() > 0) {
            z = true;
        }
        if (z) {
            arrayList.add(TuplesKt.to(greetingText, false));
        }
        Iterable<Question> iterable = (Iterable) greetingMessage.getContent().getQuestions();
        Collection arrayList2 = new ArrayList();
        for (Question question : iterable) {
            CharSequence question2 = question.getQuestion();
            boolean z2 = false;
            if (question2.length() > 0) {
                z2 = true;
            }
            if (z2) {
                arrayList2.add(question);
            }
        }
        for (Question question3 : (List<Question>) arrayList2) {
            arrayList.add(TuplesKt.to(question3.getQuestion(), true));
        }
        int i2 = 0;
        for (Pair<String, Boolean> it2 : arrayList) {
            // questions are highlighted with the theme colour, the greeting text stays plain
            if (((Boolean) it2.getSecond()).booleanValue()) {
                int length = spannableStringBuilder.length();
                spannableStringBuilder.append((CharSequence) it2.getFirst());
                int length2 = spannableStringBuilder.length();
                // The colour is resolved again for each question from itemView's context, and a
                // null result falls back to Color.BLACK. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
                // text appended next to the range does not take the colour.
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                Integer color = ThemeUtils.resolveColor(context, R.attr.greetingQuestionTextColor);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color == null ? Color.BLACK : color.intValue()), length, length2, 33);
            } else {
                spannableStringBuilder.append((CharSequence) it2.getFirst());
            }
            if (i2 < arrayList.size() - 1) {
                spannableStringBuilder.append((CharSequence) "\n");
            }
            i2++;
        }
        return spannableStringBuilder;
    }

    /**
     * Runs the parent bind first, then overwrites the background, greeting text and question list
     * on every call.
     */
    public void bindWithPayloads(GreetingMessage greetingMessage, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(greetingMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindWithPayloads((ChatMessage) greetingMessage, list);
        getBinding().messageInfoView.bind(greetingMessage.getEntity());
        if (greetingMessage.getEntity().isFromCustomer()) {
            getBinding().chatTextMsgBg.setBackgroundResource(R.drawable.chat_bg_customer_message);
        } else {
            getBinding().chatTextMsgBg.setBackgroundResource(R.drawable.chat_bg_seller_message);
        }
        // A null extra or a null translation map becomes an empty map. Every lookup below then
        // returns null, and the original text is used.
        MessageExtra extra = greetingMessage.getEntity().getExtra();
        Map<String, String> translations;
        if (extra == null) {
            translations = null;
        } else {
            translations = extra.getTranslations();
        }
        if (translations == null) {
            translations = MapsKt.emptyMap();
        }
        // Translations are keyed by the original text. For example, a map {"Hi": "Hola"} shows
        // "Hola", while text with no entry is shown unchanged.
        String str = translations.get(greetingMessage.getEntity().getText());
        if (str == null) {
            str = greetingMessage.getEntity().getText();
        }
        CharSequence charSequence = str;
        // An empty greeting sets the view to GONE instead of leaving a blank line, and setText is
        // skipped in that case.
        if (charSequence.length() == 0) {
            getBinding().greetingText.setVisibility(8);
        } else {
            getBinding().greetingText.setVisibility(0);
            getBinding().greetingText.setText(charSequence);
        }
        LiveData<PowerListState<PowerListItem>> liveData = getBinding().questionList.getState().getData();
        Iterable<Question> iterable = (Iterable) greetingMessage.getContent().getQuestions();
        // Each question is replaced by a copy whose question text is its translation, with the
        // other fields kept, and the copy is wrapped as a QuestionItem.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Question question : iterable) {
            String str2 = translations.get(question.getQuestion());
            if (str2 == null) {
                str2 = question.getQuestion();
            }
            arrayList.add(new QuestionItem(Question.copy$default(question, null, str2, 1, null)));
        }
        // Filtering happens after translation, so a question is dropped if its text is empty or if
        // its translation is empty.
        Collection arrayList2 = new ArrayList();
        for (Object next : (List) arrayList) {
            CharSequence charSequence2 = (CharSequence) ((QuestionItem) next).getQuestion().getQuestion();
            boolean z = false;
            if (charSequence2.length() > 0) {
                z = true;
            }
            if (z) {
                arrayList2.add(next);
            }
        }
        List list2 = (List) arrayList2;
        // If the list state exposes a MutableLiveData, the whole item list is replaced with a new
        // PowerListState. Otherwise setItems is called on the state.
        if (liveData instanceof MutableLiveData) {
            ((MutableLiveData) liveData).setValue(new PowerListState<>(list2, false));
        } else {
            getBinding().questionList.getState().setItems((Collection) list2);
        }
    }
}
