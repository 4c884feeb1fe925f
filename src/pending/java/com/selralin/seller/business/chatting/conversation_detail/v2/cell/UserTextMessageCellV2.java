/*
 * Renders one user text message in the chat conversation list and builds the copy items for its
 * action sheet. createView inflates the binding that every other method reads, so it must run
 * before binding, building actions or creating the translation view. Binding chooses the shown
 * text from several sources: an explicit original content, a translation keyed by the content, a
 * template card's variable content, or recalled text. It also wires the status view's actions,
 * reports a card show event once per message key, and flashes the background when the view model
 * targets this message. getMessageActions reads back what the two text views now show, so it
 * depends on the last bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet;
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserTextBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.EventParamUtils;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.event.TrackEvents;
import com.selralin.seller.business.chatting.conversation_detail.model.item.MessageItem;
import com.selralin.seller.business.chatting.conversation_detail.model.item.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.item.base.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.translation.MessageExtra;
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationStatus;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.chatting.util.ChatTextHelper;
import com.selralin.seller.business.pigeon.service.model.CardPayload;
import com.selralin.seller.business.pigeon.service.model.SenderInfo;
import com.selralin.seller.business.pigeon.service.model.TemplatePayload;
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * One cell instance keeps a single binding and at most one highlight animator. A recycled cell
 * reuses both for whichever message it is bound to next.
 */
public final class UserTextMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Set only through setBinding from createView. Reading it through getBinding before then
     * throws instead of returning null.
     */
    public ChatMessageTypeUserTextBinding binding;
    /**
     * The running or most recent highlight flash. It is replaced on each new flash and cancelled
     * when the cell is rebound to a different message.
     */
    private ObjectAnimator animator;

    public UserTextMessageCellV2() throws Throwable {}

    /**
     * Static bridge that lets the copy action classes built in getMessageActions call the private
     * clipboard method on this cell.
     */
    public static final void access$copyToClipboard(UserTextMessageCellV2 cell, String content) {
        cell.copyToClipboard(content);
    }

    /**
     * Static bridge that lets the copy action classes call the private event method after copying.
     */
    public static final void access$sendCopyEvent(UserTextMessageCellV2 cell, String type) {
        cell.sendCopyEvent(type);
    }

    /**
     * These overrides cast straight to MessageItem, so binding an item of any other type to this
     * cell fails with a ClassCastException.
     */
    @Override
    public SpannableStringBuilder getMessageText(ChatMessage message) {
        return getMessageText((MessageItem) message);
    }

    @Override
    public void bindMessage(ChatMessage message, List list) {
        bindMessage((MessageItem) message, list);
    }

    @Override
    public List getMessageActions(ChatMessage message) {
        return getMessageActions((MessageItem) message);
    }

    @Override
    public void bindItem(PowerListItem power_list_item, List list) {
        // List binding takes the same path as bindMessage, so both entry points render
        // identically.
        bindMessage((MessageItem) power_list_item, (List<? extends Object>) list);
    }

    public final ChatMessageTypeUserTextBinding getBinding() {
        ChatMessageTypeUserTextBinding chatMessageTypeUserTextBinding = this.binding;
        if (chatMessageTypeUserTextBinding != null) {
            return chatMessageTypeUserTextBinding;
        }
        // Reached only if createView has not run yet. The Kotlin helper always throws, so the null
        // return is never delivered to a caller.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ChatMessageTypeUserTextBinding chatMessageTypeUserTextBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeUserTextBinding, "<set-?>");
        this.binding = chatMessageTypeUserTextBinding;
    }

    @Override
    public View createView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false, so the parent only supplies the context and layout params.
        // Attaching the returned root is left to the caller.
        ChatMessageTypeUserTextBinding inflatedBinding = ChatMessageTypeUserTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(\n            Lay\u2026          false\n        )");
        setBinding(inflatedBinding);
        UserMessageContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public MessageTranslationView createTranslationView() {
        // The background view doubles as the translation view. That is why getMessageActions reads
        // the original or the translated text from it, depending on the translation state.
        MessageTranslationView messageTranslationView = getBinding().chatTextMsgBg;
        Intrinsics.checkNotNullExpressionValue(messageTranslationView, "binding.chatTextMsgBg");
        return messageTranslationView;
    }

    public SpannableStringBuilder getMessageText(MessageItem message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Starts from the raw content. For example, content "hi" with no template returns "hi".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message.getMessage().getContent());
        if (message.getTemplate() != null) {
            // A template replaces the raw content only when its card has non-empty variable
            // content that parses without error. Otherwise the raw content is kept.
            SpannableStringBuilder templateText = parseVariableContent(message.getTemplate().getCardContent());
            if (templateText != null) {
                spannableStringBuilder = templateText;
            }
        }
        return spannableStringBuilder;
    }

    public void bindMessage(final MessageItem item, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(item, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The base class binds first, so its state (item, view model) is in place before the
        // status view and the text are set here.
        super.bindMessage((ChatMessage) item, payloads);
        getBinding().chatMsgStatus.bind(item.getMessage());
        setMessageText(item);
        ChatMessageTypeUserTextBinding chatMessageTypeUserTextBinding = getBinding();
        // Selection is switched off on both text views each time the cell is bound.
        chatMessageTypeUserTextBinding.chatTextMsg.setTextIsSelectable(false);
        getBinding().chatTextMsgBg.setTextIsSelectable(false);
        final class PrimaryAction extends Lambda implements Function0 {
            PrimaryAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                UserTextMessageCellV2.this.onPrimaryAction((ChatMessage) item);
                return Unit.INSTANCE;
            }
        }
        // The lambdas capture this bind's item. Rebinding a recycled cell replaces them, so a tap
        // never acts on an earlier message.
        getBinding().chatMsgStatus.setPrimaryAction(new PrimaryAction());
        final class SecondaryAction extends Lambda implements Function0 {
            SecondaryAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                UserTextMessageCellV2.this.onSecondaryAction();
                return Unit.INSTANCE;
            }
        }
        getBinding().chatMsgStatus.setSecondaryAction(new SecondaryAction());
        // Refresh runs after both actions are attached, so the status view redraws with the
        // current handlers.
        getBinding().chatMsgStatus.refresh(item.getMessage());
        // The alternate style only swaps the bubble background resource.
        if (item.getMessage().isAltStyle()) {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.textBackgroundAlt);
        } else {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.textBackground);
        }
        // The reported-key set lives in the view model rather than the cell, so rebinding or
        // recycling does not log the same message twice. A message key is added before the event
        // is sent.
        if ((item.getSenderInfo() instanceof CardPayload) && !getViewModel().getReportedMessageKeys().contains(item.getMessage().getMessageKey())) {
            getViewModel().getReportedMessageKeys().add(item.getMessage().getMessageKey());
            final class CardShowParams extends Lambda implements Function1 {
                CardShowParams() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    TrackParams onShowEvent = (TrackParams) obj;
                    Intrinsics.checkNotNullParameter(onShowEvent, "$this$onShowEvent");
                    onShowEvent.put("card_name", "from_faq_card");
                    onShowEvent.put("content", item.getMessage().getContent());
                    return Unit.INSTANCE;
                }
            }
            // Logs the card as shown, tagged as coming from the FAQ card and carrying the
            // message's raw content.
            EventSender.onShowEvent(this, "module", new CardShowParams());
        }
        // Runs last, after the text and background are set, so the flash colors the final layout.
        flashHighlight(item);
    }

    public List<MuxActionSheet.ActionItem> getMessageActions(MessageItem message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MessageExtra messageExtra = message.getMessage().getExtra();
        // Mutable holders let the nested action classes see the texts chosen below. Both texts are
        // fixed when the list is built, not when an item is clicked.
        final Ref.ObjectRef<String> originalContent = new Ref.ObjectRef<>();
        originalContent.element = getBinding().chatTextMsg.getText().toString();
        final Ref.ObjectRef<String> translatedContent = new Ref.ObjectRef<>();
        translatedContent.element = "";
        // Three cases. If translation succeeded, the main view shows the translation and the
        // background view holds the original. If a visible translation exists without that status,
        // the background view holds the translation. Otherwise only the original exists and the
        // translated text stays empty.
        if ((messageExtra == null ? null : messageExtra.getStatus()) == TranslationStatus.SUCCESS) {
            originalContent.element = getBinding().chatTextMsgBg.getText();
            translatedContent.element = getBinding().chatTextMsg.getText().toString();
        } else if (message.getMessage().hasTranslation() && !message.getMessage().isTranslationHidden()) {
            translatedContent.element = getBinding().chatTextMsgBg.getText();
        }
        List arrayList = new ArrayList();
        List list = arrayList;
        final class CopyOriginalAction extends Lambda implements Function2 {
            CopyOriginalAction() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // The generic two-argument entry unpacks the view and the dismiss callback into
                // the typed overload below.
                invoke((View) obj, (Function0<Unit>) obj2);
                return Unit.INSTANCE;
            }

            public final void invoke(View view, Function0<Unit> dismiss) {
                Intrinsics.checkNotNullParameter(view, "$noName_0");
                Intrinsics.checkNotNullParameter(dismiss, "dismiss");
                // Copies first, then dismisses the sheet, then logs. The event is therefore sent
                // even if no clipboard service was found.
                UserTextMessageCellV2.access$copyToClipboard(UserTextMessageCellV2.this, originalContent.element);
                dismiss.invoke();
                UserTextMessageCellV2.access$sendCopyEvent(UserTextMessageCellV2.this, "original_content");
            }
        }
        // The copy-original item is always present, so the list never comes back empty.
        list.add(((MuxActionSheet.ActionItem) new MuxActionSheet.ActionItem().setIcon(ChatResources.ChatIntegerRes.copyIcon).setText(ChatResources.ChatStringKeys.copyOriginal)).setOnClick(new CopyOriginalAction()));
        // The copy-translation item is added only for non-empty translated text. For example, a
        // message with no translation yields a one-item list.
        if (((CharSequence) translatedContent.element).length() > 0) {
            final class CopyTranslatedAction extends Lambda implements Function2 {
                CopyTranslatedAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((View) obj, (Function0<Unit>) obj2);
                    return Unit.INSTANCE;
                }

                public final void invoke(View view, Function0<Unit> dismiss) {
                    Intrinsics.checkNotNullParameter(view, "$noName_0");
                    Intrinsics.checkNotNullParameter(dismiss, "dismiss");
                    UserTextMessageCellV2.access$copyToClipboard(UserTextMessageCellV2.this, translatedContent.element);
                    dismiss.invoke();
                    UserTextMessageCellV2.access$sendCopyEvent(UserTextMessageCellV2.this, "translated_content");
                }
            }
            list.add(((MuxActionSheet.ActionItem) new MuxActionSheet.ActionItem().setIcon(ChatResources.ChatIntegerRes.copyIcon).setText(ChatResources.ChatStringKeys.copyTranslation)).setOnClick(new CopyTranslatedAction()));
        }
        return arrayList;
    }

    private final void sendCopyEvent(final String type) {
        final class CopyEventParams extends Lambda implements Function1 {
            CopyEventParams() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                TrackParams sendEvent = (TrackParams) obj;
                Intrinsics.checkNotNullParameter(sendEvent, "$this$sendEvent");
                MessageItem item = (MessageItem) UserTextMessageCellV2.this.getItem();
                // sender stays null when the cell has no item or the item has no sender info.
                // Otherwise it is the sender type as a string, for example "2".
                String sender = null;
                if (item != null) {
                    SenderInfo senderInfo = item.getSenderInfo();
                    if (senderInfo != null) {
                        sender = Integer.valueOf(senderInfo.getSenderType()).toString();
                    }
                }
                sendEvent.put("sender", sender);
                // The boolean translation setting is sent as an integer through the shared
                // conversion helper.
                sendEvent.put("is_translation_on", Integer.valueOf(EventParamUtils.toInt(UserTextMessageCellV2.this.getViewModel().isTranslationOn())));
                // type tells apart the two copy items: "original_content" or "translated_content".
                sendEvent.put("type", type);
                return Unit.INSTANCE;
            }
        }
        TrackEvents.sendEvent("rd_im_message_copy", new CopyEventParams());
    }

    private final SpannableStringBuilder parseVariableContent(JSONObject card_content) {
        try {
            // optString returns an empty string for a missing key, so a card without variable
            // content falls through to the null result.
            String variableContent = card_content.optString("variable_content");
            Intrinsics.checkNotNullExpressionValue(variableContent, "variableContent");
            // An empty result returns null, which makes every caller keep its fallback text
            // instead of blanking the bubble.
            if (variableContent.length() > 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(variableContent);
                ChatTextHelper chatTextHelper = ChatTextHelper.INSTANCE;
                Context context = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // The helper fills the variables into the builder in place, using the card JSON as
                // the source of values.
                chatTextHelper.applyVariables(context, spannableStringBuilder, card_content);
                return spannableStringBuilder;
            }
            return null;
        } catch (Throwable th) {
            // Any failure while building the template text yields no text.
            return null;
        }
    }

    private final void copyToClipboard(String content) {
        // Without a clipboard service, nothing is copied and no toast is shown.
        ClipboardManager clipboardManager = this.itemView.getContext().getSystemService(ClipboardManager.class);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", content));
        // The toast confirms the copy only after the clip has been set.
        ToastUtils.showToast(this.itemView.getContext(), ChatResources.ChatStringKeys.copied, 0, (Integer) null, 12, (Object) null);
    }

    private final void setMessageText(MessageItem message) {
        CharSequence text;
        MessageExtra messageExtra = message.getMessage().getExtra();
        String originalText = null;
        // A missing extra or translation map becomes an empty map, so the lookup below simply
        // misses instead of failing.
        Map<String, String> translations = messageExtra == null ? null : messageExtra.getTranslations();
        if (translations == null) {
            translations = MapsKt.emptyMap();
        }
        // A non-empty original_content entry in ext overrides everything else in the first step.
        // An empty string counts as absent.
        String originalContent = (String) message.getMessage().getExt().get("original_content");
        if (originalContent != null && originalContent.length() > 0) {
            originalText = originalContent;
        }
        if (originalText == null) {
            // Translations are keyed by the raw content. For example, content "hola" with map
            // {"hola" to "hello"} shows "hello", and a miss shows "hola".
            String str = translations.get(message.getMessage().getContent());
            text = str == null ? message.getMessage().getContent() : str;
        } else {
            text = originalText;
        }
        // A replacement template takes precedence over the message's own template.
        TemplatePayload payload = message.getReplacementTemplate();
        if (payload == null) {
            payload = message.getTemplate();
        }
        // A template is used only when the message has no extra at all. Once translation data
        // exists, the text chosen above stays.
        if (payload != null && message.getMessage().getExtra() == null) {
            SpannableStringBuilder templateText = parseVariableContent(payload.getCardContent());
            if (templateText != null) {
                text = templateText;
            }
        } else if (message.getMessage().getExt().containsKey("a:is_template_card_recalled")) {
            MessageAuthor messageAuthor = message.getMessage();
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            text = messageAuthor.getRecalledText(context);
        }
        // Only the main text view is set here. The background view's text comes from the base
        // class's translation handling.
        getBinding().chatTextMsg.setText(text);
    }

    private final void flashHighlight(MessageItem item) {
        // A highlight id of zero or less means no message is targeted, so no animation state is
        // touched.
        if (getViewModel().getHighlightMessageId() <= 0) {
            return;
        }
        long highlightMessageId = getViewModel().getHighlightMessageId();
        MessageAuthor messageAuthor = item.getMessage();
        // Cells are recycled, so a cell rebound to a different message cancels its earlier flash.
        // The cancel listener leaves the view model's highlight id to the newly targeted message.
        if (highlightMessageId != messageAuthor.getMessageId()) {
            ObjectAnimator objectAnimator = this.animator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
        // This flashes only when the view model targets exactly this cell's message.
        if (getViewModel().getHighlightMessageId() == item.getMessage().getMessageId()) {
            final long flashedId = item.getMessage().getMessageId();
            // Listeners are removed before cancelling. Otherwise the old flash's callbacks could
            // reset the highlight id that this new flash is about to use.
            if (this.animator != null) {
                this.animator.removeAllListeners();
                this.animator.cancel();
            }
            View view = this.itemView;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            Integer highlightColor = MuxResourceUtils.resolveColor(context, ChatResources.ChatColorRes.highlightColor);
            // A fallback color is used when the color resource resolves to null.
            view.setBackgroundColor(highlightColor == null ? Color.parseColor("#009995") : highlightColor.intValue());
            // Animates the new background drawable's alpha from 0 up to 51 and back to 0, on the 0
            // to 255 drawable alpha scale.
            ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(this.itemView.getBackground(), "alpha", 0, 51, 0);
            this.animator = objectAnimatorOfInt;
            if (objectAnimatorOfInt != null) {
                objectAnimatorOfInt.setDuration(1000L);
                objectAnimatorOfInt.setInterpolator(new LinearInterpolator());
                // A repeat count of 2 gives three runs of one second each, about three seconds of
                // flashing.
                objectAnimatorOfInt.setRepeatCount(2);
                objectAnimatorOfInt.setStartDelay(0L);
                objectAnimatorOfInt.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        // Cancelling resets the shared highlight id, unless another message is
                        // targeted now, but leaves the background set. A rebind to the highlighted
                        // message sets a new background before animating.
                        if (UserTextMessageCellV2.this.getViewModel().getHighlightMessageId() == flashedId) {
                            UserTextMessageCellV2.this.getViewModel().setHighlightMessageId(0L);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        // Clearing the background removes the flash color. The shared id is reset
                        // only if no other message has been targeted meanwhile.
                        UserTextMessageCellV2.this.itemView.setBackground(null);
                        if (UserTextMessageCellV2.this.getViewModel().getHighlightMessageId() == flashedId) {
                            UserTextMessageCellV2.this.getViewModel().setHighlightMessageId(0L);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                    }
                });
                objectAnimatorOfInt.start();
            }
        }
    }
}
