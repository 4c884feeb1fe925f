/*
 * Renders a user text chat message inside a list cell. createView inflates the layout. bindMessage
 * then fills the sender container, picks the text to show, wires resend and avatar clicks, sets
 * the bubble background, reports a one-time show event for template cards and may pulse a
 * highlight. bindContent decides the displayed text from stored original content, the translation
 * text map, templates and recall state. buildActionItems later reads the two text views back to
 * offer copy actions, whose callbacks copy to the clipboard, show a toast and send a copy event.
 * createView must run before any bind, since every step reads the binding field.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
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
import com.bytedance.i18n.android.magellan.mux.tools.ThemeUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserTextBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.EventSenderUtils;
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils;
import com.bytedance.ies.powerlist.data.PowerItem;
import com.alvabex.lib.track.TrackNode;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.event.TrackReporter;
import com.selralin.seller.business.chatting.conversation_detail.model.message.MessageItem;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageInfo;
import com.selralin.seller.business.chatting.conversation_detail.model.translation.MessageExtra;
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationStatus;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView;
import com.selralin.seller.business.chatting.util.ChatTextHelper;
import com.selralin.seller.business.pigeon.service.model.MessageContent;
import com.selralin.seller.business.pigeon.service.model.PigeonMessage;
import com.selralin.seller.business.pigeon.service.model.TemplateMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class UserTextMessageCell extends BaseMessageCell {
    /**
     * Set only by createView and read through getBinding; it stays null until createView has run,
     * so binding or building action items before then would fail.
     */
    public ChatMessageTypeUserTextBinding binding;
    /**
     * Animator of the latest highlight pulse, kept so that a later bind of this recycled cell can
     * cancel it.
     */
    private ObjectAnimator animator;

    /**
     * Static forwarders to the private copy and tracking methods; the action item callbacks built
     * in buildActionItems call them.
     */
    public static final void copyMessageText(UserTextMessageCell cell, String text) {
        cell.copyToClipboard(text);
    }

    public static final void trackMessageCopy(UserTextMessageCell cell, String type) {
        cell.trackCopyEvent(type);
    }

    // Generic entry points forward to the MessageItem overloads below.
    @Override
    public SpannableStringBuilder buildMessageText(ChatMessage message) {
        return buildMessageText((MessageItem) message);
    }

    @Override
    public void bindMessage(ChatMessage message, List payloads) {
        bindMessage((MessageItem) message, payloads);
    }

    @Override
    public List buildActionItems(ChatMessage message) {
        return buildActionItems((MessageItem) message);
    }

    /**
     * The list hands over a raw PowerItem, which is cast to MessageItem, so this cell must only
     * receive MessageItem entries.
     */
    @Override
    public void onBindItem(PowerItem item, List payloads) {
        bindMessage((MessageItem) item, payloads);
    }

    /**
     * Copies the given text as plain clip data and confirms with a toast; when the clipboard
     * service is unavailable, nothing is copied and no toast is shown.
     */
    private final void copyToClipboard(final String str) {
        ClipboardManager clipboardManager = itemView.getContext().getSystemService(ClipboardManager.class);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText((CharSequence) "Copied Text", (CharSequence) str));
        ToastUtils.showToast(itemView.getContext(), ChatResources.ChatStringKeys.copied, 0, null, 12, null);
    }

    /**
     * Sends the copy event with the sender role, whether translation is on (as an integer) and the
     * copy type passed in, which the action items set to original_content or translated_content.
     */
    private final void trackCopyEvent(final String str) {
        TrackReporter.sendEvent("rd_im_message_copy", (Function1) new Function1<TrackParams, Unit>() {
            @Override
            public Unit invoke(TrackParams params) {
                fillTrackParams(params);
                return Unit.INSTANCE;
            }

            public final void fillTrackParams(final TrackParams params) {
                MessageItem item = (MessageItem) UserTextMessageCell.this.getItem();
                // Sender stays null, and is put as null, when the cell has no item or the item has
                // no pigeon message; otherwise the numeric role is sent as text, so role 2 becomes
                // "2".
                String sender = null;
                if (item != null) {
                    PigeonMessage pigeonMessage = item.getPigeonMessage();
                    if (pigeonMessage != null) {
                        sender = Integer.valueOf(pigeonMessage.getSenderRole()).toString();
                    }
                }
                params.put("sender", sender);
                params.put("is_translation_on",
                        Integer.valueOf(EventSenderUtils.toInt(UserTextMessageCell.this.getViewModel().isTranslationOn())));
                params.put("type", str);
            }
        });
    }

    /**
     * Builds styled text from a template payload: variable_content is the base text and
     * ChatTextHelper applies the template to it. Returns null when the key is missing or empty
     * (optString yields an empty string) or when anything throws, so callers keep their plain
     * text.
     */
    private final SpannableStringBuilder buildTemplateText(final JSONObject jSONObject) {
        try {
            String variableContent = jSONObject.optString("variable_content");
            if (((CharSequence) variableContent).length() > 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence) variableContent);
                Context context = itemView.getContext();
                ChatTextHelper.INSTANCE.bindTemplate(context, spannableStringBuilder, jSONObject);
                return spannableStringBuilder;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Picks the text for the main text view. A non-empty original_content in local info comes
     * first, then the translation map entry keyed by the raw content, then the raw content itself.
     * A template overrides that only when the message has no translation and its payload yields
     * text. Otherwise, a recalled-template marker in local info replaces the text with the recall
     * hint.
     */
    private final void bindContent(final MessageItem messageItem) {
        final MessageExtra translation = messageItem.getMessage().getTranslation();
        String originalContent = null;
        Map<String, String> textMap;
        if (translation == null) {
            textMap = null;
        } else {
            textMap = translation.getTextMap();
        }
        // A missing translation or map becomes an empty map, so the lookup below simply misses and
        // the raw content is used.
        if (textMap == null) {
            textMap = MapsKt.emptyMap();
        }
        final String storedContent = (String) messageItem.getMessage().getLocalInfo().get("original_content");
        if (storedContent != null && ((CharSequence) storedContent).length() > 0) {
            originalContent = storedContent;
        }
        CharSequence str;
        // Example: content "hi" with map {"hi": "hola"} and no stored original shows "hola";
        // content "bye" with the same map shows "bye".
        if (originalContent == null) {
            final String mappedText = textMap.get(messageItem.getMessage().getContent());
            str = mappedText == null ? (CharSequence) messageItem.getMessage().getContent() : (CharSequence) mappedText;
        } else {
            str = (CharSequence) originalContent;
        }
        // The updated template is preferred over the original one when both exist.
        MessageContent template = messageItem.getUpdatedTemplate();
        if (template == null) {
            template = messageItem.getTemplate();
        }
        if (template != null && messageItem.getMessage().getTranslation() == null) {
            final SpannableStringBuilder templateText = buildTemplateText(template.getPayload());
            if (templateText != null) {
                str = (CharSequence) templateText;
            }
        } else if (messageItem.getMessage().getLocalInfo().containsKey("a:is_template_card_recalled")) {
            // Reached when there is no template or the message has a translation; only the
            // presence of the recall marker matters, not its value.
            final MessageInfo message = messageItem.getMessage();
            Context context = itemView.getContext();
            str = (CharSequence) message.getRecallHint(context);
        }
        getBinding().chatTextMsg.setText(str);
    }

    // Pulses the item background when this message is the one to highlight.
    private final void highlightMessage(final MessageItem messageItem) {
        // A highlight id of zero or less means nothing is highlighted, so the method leaves any
        // running pulse alone.
        if (getViewModel().getHighlightMessageId() <= 0L) {
            return;
        }
        // The cell may now show a different message. Cancelling without removing listeners lets
        // the old onAnimationEnd clear the background left by the earlier pulse.
        if (getViewModel().getHighlightMessageId() != messageItem.getMessage().getServerMessageId()) {
            ObjectAnimator runningAnimator = this.animator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
        }
        // The view model flag makes the pulse play once per highlight, even when the same message
        // is bound again.
        if (getViewModel().isHighlightShown()) {
            return;
        }
        if (getViewModel().getHighlightMessageId() != messageItem.getMessage().getServerMessageId()) {
            return;
        }
        // Listeners are removed first because cancel also ends the animator, and the old end
        // listener would otherwise run.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        Context context = this.itemView.getContext();
        Integer color = ThemeUtils.resolveColor(context, ChatResources.ChatColorRes.highlight_color);
        // Falls back to a fixed color when the theme does not resolve the highlight color.
        // setBackgroundColor gives the item a color drawable, whose alpha is animated next.
        itemView.setBackgroundColor(color == null ? Color.parseColor("#009995") : color.intValue());
        // Alpha goes from 0 to 51 and back to 0 in each run. With a repeat count of 2, the
        // animator runs three times at 1000 ms each, about 3 seconds in all, before onAnimationEnd
        // removes the background.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this.itemView.getBackground(), "alpha", new int[] { 0, 51, 0 });
        this.animator = objectAnimator;
        if (objectAnimator != null) {
            objectAnimator.setDuration(1000L);
            objectAnimator.setInterpolator((TimeInterpolator) new LinearInterpolator());
            objectAnimator.setRepeatCount(2);
            objectAnimator.setStartDelay(0L);
            final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Marked shown once the first run completes, so a bind of the same message
                    // during the remaining runs does not start a new pulse.
                    UserTextMessageCell.this.getViewModel().setHighlightShown(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the background returns the item to its normal look after the pulse,
                    // or after a cancel that kept this listener.
                    UserTextMessageCell.this.itemView.setBackground(null);
                }
            };
            objectAnimator.addListener(listener);
            objectAnimator.start();
        }
    }

    /**
     * Binds in a fixed order: base cell state, sender container, text, click handlers, send
     * status, bubble background, show tracking, then highlight. buildActionItems reads the text
     * views back, so it reflects whatever bindContent set here.
     */
    public void bindMessage(final MessageItem messageItem, final List<?> list) {
        super.bindMessage((ChatMessage) messageItem, list);
        getBinding().userMessageContainer.bind(messageItem.getMessage());
        bindContent(messageItem);
        getBinding().chatTextMsg.setTextIsSelectable(false);
        getBinding().chatTextMsgBg.setTextIsSelectable(false);
        // Handlers are replaced on every bind, so a recycled cell resends or reacts for the
        // message bound last.
        getBinding().userMessageContainer.setOnResendClick((Function0<Unit>) new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                UserTextMessageCell.this.handleResend((ChatMessage) messageItem);
            }
        });
        getBinding().userMessageContainer.setOnAvatarClick((Function0<Unit>) new Function0<Unit>() {
            @Override
            public Unit invoke() {
                this.perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                UserTextMessageCell.this.onAvatarClick();
            }
        });
        getBinding().userMessageContainer.updateStatus(messageItem.getMessage());
        if (messageItem.getMessage().isConsecutive()) {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.chat_text_bg_consecutive);
        } else {
            getBinding().chatTextMsgBg.setBackgroundResource(ChatResources.ChatIntegerRes.chat_text_bg);
        }
        // For template messages, the show event fires once per uuid. The uuid is recorded in the
        // view model's shownCardIds before sending, so binding the same card again reports nothing
        // while the uuid stays in that set.
        if (messageItem.getPigeonMessage() instanceof TemplateMessageBody) {
            if (!getViewModel().getShownCardIds().contains(messageItem.getMessage().getUuid())) {
                getViewModel().getShownCardIds().add(messageItem.getMessage().getUuid());
                EventSender.onShowEvent((TrackNode) this, "module", (Function1) new FaqCardTracker(messageItem));
            }
        }
        // Runs last, after the text and bubble background are already bound.
        highlightMessage(messageItem);
    }

    /**
     * Unlike bindContent, this uses only the original template and ignores translation, stored
     * original content and recall state. It falls back to the raw content when there is no
     * template or its text cannot be built.
     */
    public SpannableStringBuilder buildMessageText(final MessageItem messageItem) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence) messageItem.getMessage().getContent());
        if (messageItem.getTemplate() != null) {
            final SpannableStringBuilder templateText = buildTemplateText(messageItem.getTemplate().getPayload());
            if (templateText != null) {
                return templateText;
            }
        }
        return spannableStringBuilder;
    }

    @Override
    public View createView(final ViewGroup viewGroup) {
        // Inflated without attaching, leaving the parent to add the root. The binding is stored
        // before the root is returned because every later call reads it.
        final ChatMessageTypeUserTextBinding inflated = ChatMessageTypeUserTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        setBinding(inflated);
        return (View) getBinding().getRoot();
    }

    @Override
    public MessageTranslationView createTranslationView() {
        // The bubble view also serves as the translation view, which is why buildActionItems reads
        // original or translated text from it.
        final MessageTranslationView translationView = getBinding().chatTextMsgBg;
        return translationView;
    }

    /**
     * Decides what each copy action copies by reading the two text views as last bound. After a
     * successful translation, chatTextMsg holds the translation and the bubble view the original.
     * When a translation exists and is not hidden but its status is not SUCCESS, the bubble text
     * is offered as the translation. Otherwise only the main text is offered, as original.
     */
    public List<MuxActionSheet.ActionItem> buildActionItems(MessageItem message) {
        final MessageExtra translation = message.getMessage().getTranslation();
        // Ref holders let the anonymous click callbacks read, when they run later, the values
        // chosen below.
        final Ref.ObjectRef<String> originalText = new Ref.ObjectRef<>();
        originalText.element = getBinding().chatTextMsg.getText().toString();
        final Ref.ObjectRef<String> translatedText = new Ref.ObjectRef<>();
        translatedText.element = "";
        TranslationStatus status;
        if (translation == null) {
            status = null;
        } else {
            status = translation.getStatus();
        }
        if (status == TranslationStatus.SUCCESS) {
            originalText.element = getBinding().chatTextMsgBg.getText();
            translatedText.element = getBinding().chatTextMsg.getText().toString();
        }
        else if (message.getMessage().hasTranslation() && !message.getMessage().isTranslationHidden()) {
            translatedText.element = getBinding().chatTextMsgBg.getText();
        }
        // Copy original is always present; copy translation is added only when translated text is
        // non-empty, so the list holds one or two items.
        final List list = (List) new ArrayList();
        final MuxActionSheet.ActionItem copyOriginal = (MuxActionSheet.ActionItem) new MuxActionSheet.ActionItem()
                .setIcon(ChatResources.ChatIntegerRes.ic_copy)
                .setText(ChatResources.ChatStringKeys.copy_original);
        list.add(copyOriginal.setOnClick((Function2) new Function2<View, Function0<Unit>, Unit>() {
            @Override
            public Unit invoke(View view, Function0<Unit> dismiss) {
                this.perform(view, dismiss);
                return Unit.INSTANCE;
            }

            public final void perform(final View view, final Function0<Unit> dismiss) {
                UserTextMessageCell.copyMessageText(UserTextMessageCell.this, originalText.element);
                // Copies first, then dismisses the sheet through the supplied callback, then
                // reports the copy as original_content.
                dismiss.invoke();
                UserTextMessageCell.trackMessageCopy(UserTextMessageCell.this, "original_content");
            }
        }));
        // Example: a message with no translation keeps translatedText as "", so only the copy
        // original item is returned.
        if (((CharSequence) translatedText.element).length() > 0) {
            final MuxActionSheet.ActionItem copyTranslation = (MuxActionSheet.ActionItem) new MuxActionSheet.ActionItem()
                    .setIcon(ChatResources.ChatIntegerRes.ic_copy)
                    .setText(ChatResources.ChatStringKeys.copy_translation);
            list.add(copyTranslation.setOnClick((Function2) new Function2<View, Function0<Unit>, Unit>() {
                @Override
                public Unit invoke(View view, Function0<Unit> dismiss) {
                    this.perform(view, dismiss);
                    return Unit.INSTANCE;
                }

                public final void perform(final View view, final Function0<Unit> dismiss) {
                    UserTextMessageCell.copyMessageText(UserTextMessageCell.this, translatedText.element);
                    dismiss.invoke();
                    UserTextMessageCell.trackMessageCopy(UserTextMessageCell.this, "translated_content");
                }
            }));
        }
        return list;
    }

    public final ChatMessageTypeUserTextBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(final ChatMessageTypeUserTextBinding binding) {
        this.binding = binding;
    }
}
