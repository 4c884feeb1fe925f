/*
 * Receives card-selection events from a JS bridge and turns them into chat messages sent through
 * ConversationDetailViewModelV2. Three event names are passed to b_2.a in h and to b_2.b in r. A
 * received event is mapped to a message type, its passThrough JSON must carry an identifier equal
 * to the view model's model id, and each entry of its items array is then sent as a card, order
 * card or product card. An event that carries params normally ends in one notifySuccess or
 * notifyFailure call, each of which logs and sends an rd_js_send_message analytics event with code
 * 1 or 0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import com.AppLogger;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.viewModel.b_2;
import com.bytedance.assem.arch.viewModel.g_2;
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider;
import analytics.events.EventBuilder;
import com.bytedance.i18n.magellan.infra.log.LogUtils;
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter;
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonExtensions;
import json.GsonProvider;
import app.registry.ServiceRegistry;
import com.bytedance.ies.xbridge.d.d_2;
import com.bytedance.ies.xbridge.k_2;
import com.bytedance.ies.xbridge.o_2;
import com.google.gson.Gson;
import com.ss.android.agilelogger.ALog;
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2;
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem;

import java.lang.reflect.Type;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class JsCardAssemV2 extends Assem implements d_2 {
    public static final Companion Companion = new Companion();

    /**
     * Built once in the constructor and read only through getViewModel.
     */
    private final b_2 viewModelDelegate;

    public JsCardAssemV2() throws Throwable {
        g_2 vmScope = g_2.a_2.a;
        KClass vmClazz = Reflection.getOrCreateKotlinClass(ConversationDetailViewModelV2.class);
        AssemTagProvider assemTagProvider = new AssemTagProvider(vmClazz);
        Function1 receiverIdentity = ReceiverIdentity.INSTANCE;
        // All three branches pass the same class, tag supplier and identity transform to b_2 and
        // differ only in the suppliers built around this assem; a non-null scope that matches none
        // of the three constants throws.
        if (Intrinsics.areEqual(vmScope, g_2.a_2.a)) {
            this.viewModelDelegate = new b_2(vmClazz, assemTagProvider, (Function0) ActivityJediViewModelProvider.INSTANCE, (Function0) new ActivityProvider(this), (Function0) new ViewModelStoreProvider(this), (Function0) ActivityViewModelFactoryProvider.INSTANCE, receiverIdentity, (Function0) new ActivityBinderProvider(this), (Function0) new ActivityAssemblerProvider(this));
        } else if (Intrinsics.areEqual(vmScope, g_2.c_2.a)) {
            this.viewModelDelegate = new b_2(vmClazz, assemTagProvider, (Function0) FragmentJediViewModelProvider.INSTANCE, (Function0) new FragmentProvider(this), (Function0) new FragmentViewModelStoreProvider(this), (Function0) ViewModelFactoryProvider.INSTANCE, receiverIdentity, (Function0) new AssemblerBuilderProvider(this), (Function0) new AssemblerProvider(this));
        } else if (vmScope != null && !Intrinsics.areEqual(vmScope, g_2.b_2.a)) {
            throw new IllegalArgumentException("Don't support this VMScope here.");
        } else {
            // A null scope or g_2.b_2.a ends here, using the suppliers that read from this Assem
            // itself: its own ViewModelStore, the factory from s, and its supervisor's dataStore.
            this.viewModelDelegate = new b_2(vmClazz, assemTagProvider, (Function0) JediViewModelProvider.INSTANCE, (Function0) new AssemProvider(this), (Function0) new AssemViewModelStoreProvider(this), (Function0) new AssemFactoryProvider(this), receiverIdentity, (Function0) new AssemblerComponentProvider(this), (Function0) new AssemblerProvider2(this));
        }
    }

    /**
     * The delegate is read as a kotlin Lazy, whose contract computes the value once, so repeated
     * calls return the same view model.
     */
    private final ConversationDetailViewModelV2 getViewModel() {
        return (ConversationDetailViewModelV2) ((Lazy) this.viewModelDelegate).getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void h() {
        super.h();
        // The same model id goes with each name; a later requires the passThrough identifier to
        // equal this id.
        com.bytedance.ies.xbridge.d.b_2.a("ec_order_select_order", this, getViewModel().getModelId());
        com.bytedance.ies.xbridge.d.b_2.a("ec_product_select_product", this, getViewModel().getModelId());
        com.bytedance.ies.xbridge.d.b_2.a("ec_select_card", this, getViewModel().getModelId());
    }

    @Override
    public void a(com.bytedance.ies.xbridge.d.c_2 jsEvent) {
        com.bytedance.ies.xbridge.p_2 params = jsEvent.b();
        // A null params drops the event with no log and no analytics event, unlike every other
        // rejection below.
        if (params == null) {
            return;
        }
        String eventName = jsEvent.a();
        // maps the bridge event to the kind of card message it sends
        String messageType;
        switch (eventName) {
            case "ec_select_card":
                messageType = "card";
                break;
            case "ec_order_select_order":
                messageType = "order_card";
                break;
            case "ec_product_select_product":
                messageType = "goods_card";
                break;
            // Any other name gives an empty type, which the check below turns into an unsupported
            // event failure.
            default:
                messageType = "";
                break;
        }
        AppLogger.info("JsCardAssem", Intrinsics.stringPlus("onReceiveJsEvent eventName = ", (Object) eventName));
        if (messageType.length() == 0) {
            // passThrough has not been read yet, so the conversation id for the report comes from
            // the view model's current conversation, or stays empty when the item or its id is
            // null.
            String currentConversationId = "";
            ConversationListItem conversation = getViewModel().getConversationItem();
            if (conversation != null) {
                String id = conversation.getConversationId();
                if (id != null) {
                    currentConversationId = id;
                }
            }
            notifyFailure(eventName, "unsupported event", currentConversationId);
            return;
        }
        String passThrough = k_2.a(params, "passThrough", (String) null, 2, (Object) null);
        Gson gson = GsonProvider.getDefaultGson();
        // passThrough is parsed with the default Gson into a raw HashMap, so nested JSON objects
        // come back as maps and numbers as doubles.
        HashMap passThroughMap = (HashMap) GsonExtensions.fromJson(gson, passThrough, (Type) HashMap.class, null, 4, null);
        // A null parse result is reported with the view model's conversation id, in the same way
        // as the unsupported case above.
        if (passThroughMap == null) {
            String currentConversationId = "";
            ConversationListItem conversation = getViewModel().getConversationItem();
            if (conversation != null) {
                String id = conversation.getConversationId();
                if (id != null) {
                    currentConversationId = id;
                }
            }
            notifyFailure(eventName, "pass through id is empty", currentConversationId);
            return;
        }
        // A missing conversationId becomes empty and is used only in the reports; the identifier
        // alone decides whether anything is sent.
        String conversationId = (String) passThroughMap.get("conversationId");
        if (conversationId == null) {
            conversationId = "";
        }
        String modelId = (String) passThroughMap.get("identifier");
        if (modelId == null) {
            modelId = "";
        }
        // Example: with no identifier, modelId is empty and the message reads modelId is empty,
        // mModelId = xyz, modelId = ; with identifier abc against model id xyz, the next check
        // reports modelId not match instead.
        if (modelId.length() == 0) {
            notifyFailure(eventName, "modelId is empty, mModelId = " + getViewModel().getModelId() + ", modelId = " + modelId, conversationId);
            return;
        }
        // areEqual treats two nulls as equal, but modelId is non-empty here, so a null model id on
        // the view model always counts as a mismatch.
        if (!Intrinsics.areEqual((Object) getViewModel().getModelId(), (Object) modelId)) {
            notifyFailure(eventName, "modelId not match, mModelId = " + getViewModel().getModelId() + ", modelId = " + modelId, conversationId);
            return;
        }
        o_2 items = k_2.a(params, "items", (o_2) null, 2, (Object) null);
        // A null items array and one whose a() is 0 both fall through to the items is empty
        // failure.
        if (items != null && items.a() != 0) {
            Throwable error = null;
            // Any Throwable from handleItems is caught, Errors included; items sent before the
            // throw stay sent, and the report carries parse error, followed by the throwable's
            // toString before it goes to ExceptionReporter.
            try {
                AppLogger.info("JsCardAssem", Intrinsics.stringPlus("sendMessages() itemArray = ", Integer.valueOf(items.a())));
                handleItems(items, messageType);
            } catch (Throwable e) {
                error = e;
            }
            // Success is reported once per event, even when handleItems skipped items with empty
            // ids, because those are only reported and never thrown.
            if (error == null) {
                notifySuccess(eventName, conversationId);
            } else {
                notifyFailure(eventName, Intrinsics.stringPlus("parse error, ", error), conversationId);
                ExceptionReporter.reportThrowable(ExceptionReporter.INSTANCE, error, "parse error", false, 4, null);
            }
            return;
        }
        notifyFailure(eventName, "items is empty", conversationId);
    }

    /**
     * Writes message to ALog at error level and returns 0 for every input; a null message logs
     * nothing.
     */
    public static int logError(String tag, String message) {
        if (message != null) {
            // long messages are split into fragments when the app context allows it
            if (message.length() > 4096 && ServiceRegistry.getService(IAppContextProvider.class,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()) {
                // For a 5000-character message while isDebug returns true, each piece from
                // LogUtils.splitLog is logged on its own, wrapped in head and tail markers that
                // carry message.hashCode() so the pieces of one message can be matched; otherwise
                // the message is logged whole.
                for (String fragment : LogUtils.splitLog(message)) {
                    ALog.e(tag,
                            "===long log fragment head(hash:" + message.hashCode() + ")===" + fragment
                            + "===long log fragment tail===");
                }
            } else {
                ALog.e(tag, message);
            }
        }
        return 0;
    }

    /**
     * Same splitting rule, 4096 threshold and 0 return as logError, but at warning level; here
     * only handleItems calls it.
     */
    public static int logWarn(String tag, String message) {
        if (message != null) {
            // long messages are split into fragments when the app context allows it
            if (message.length() > 4096 && ServiceRegistry.getService(IAppContextProvider.class,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()) {
                for (String fragment : LogUtils.splitLog(message)) {
                    ALog.w(tag,
                            "===long log fragment head(hash:" + message.hashCode() + ")===" + fragment
                            + "===long log fragment tail===");
                }
            } else {
                ALog.w(tag, message);
            }
        }
        return 0;
    }

    /**
     * Sends one message per non-null item, reading the field the message type needs; a null item
     * is skipped with no report.
     */
    private final void handleItems(o_2 items, String messageType) {
        int size = items.a();
        for (int i = 0; i < size; i++) {
            com.bytedance.ies.xbridge.p_2 item = items.f(i);
            if (item != null) {
                // The hash test picks a candidate branch and equals confirms it, so a type whose
                // hash matches but whose text differs falls through to the unsupported warning.
                int hashCode = messageType.hashCode();
                boolean notEmpty = false;
                if (hashCode != 3046160) {
                    if (hashCode != 292602457) {
                        if (hashCode == 755895649 && messageType.equals("order_card")) {
                            String orderId = k_2.a(item, "orderId", (String) null, 2, (Object) null);
                            // A non-empty orderId sends an order card; an empty one is reported to
                            // ExceptionReporter with the item's text, and the loop goes on without
                            // throwing.
                            if (orderId.length() > 0) {
                                notEmpty = true;
                            }
                            if (notEmpty) {
                                getViewModel().sendOrderCard(orderId);
                            } else {
                                ExceptionReporter.reportMessage(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem orderId is empty, json = ", (Object) item), false, 2, null);
                            }
                            continue;
                        }
                    } else if (messageType.equals("goods_card")) {
                        String productId = k_2.a(item, "productId", (String) null, 2, (Object) null);
                        if (productId.length() > 0) {
                            notEmpty = true;
                        }
                        if (notEmpty) {
                            getViewModel().sendProductCard(productId);
                        } else {
                            ExceptionReporter.reportMessage(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem productId is empty, json = ", (Object) item), false, 2, null);
                        }
                        continue;
                    }
                } else if (messageType.equals("card")) {
                    // cardSubType is sent as its decimal string, so 3 becomes "3"; only an empty
                    // cardParams stops the card from being sent.
                    int cardSubType = k_2.a(item, "cardSubType", 0, 2, (Object) null);
                    String cardParams = k_2.a(item, "cardParams", (String) null, 2, (Object) null);
                    if (cardParams.length() > 0) {
                        notEmpty = true;
                    }
                    if (notEmpty) {
                        ConversationDetailViewModelV2.sendCard(getViewModel(), String.valueOf(cardSubType), cardParams, null, 4, null);
                    } else {
                        ExceptionReporter.reportMessage(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem card is empty, json = ", (Object) item), false, 2, null);
                    }
                    continue;
                }
                // Reached only when no branch matched, and it logs once per non-null item, not
                // once per call.
                logWarn("JsCardAssem", Intrinsics.stringPlus("unSupport messageType = ", (Object) messageType));
            }
        }
    }

    /**
     * Logs at info level and sends rd_js_send_message with code 1; str is the event name and str2
     * the conversation id.
     */
    private final void notifySuccess(String str, String str2) {
        AppLogger.info("JsCardAssem", "callOnSuccess eventName = " + str + ", conversationId = " + str2);
        new EventBuilder("rd_js_send_message").put("event_name", str).put("code", 1).put("conversation_id", str2).send();
    }

    /**
     * Logs through logError, so a long message may be split, and sends the same analytics event
     * with code 0 plus msg; str2 is the reason and str3 the conversation id.
     */
    private final void notifyFailure(String str, String str2, String str3) {
        logError("JsCardAssem", "callOnFailure eventName = " + str + ", conversationId = " + str3 + ", msg = " + str2);
        new EventBuilder("rd_js_send_message").put("event_name", str).put("code", 0).put("msg", str2).put("conversation_id", str3).send();
    }

    @Override
    public void r() {
        super.r();
        // Passes the three names given to b_2.a in h to b_2.b with this assem; a name added in h
        // needs a matching line here and a case in a's switch.
        com.bytedance.ies.xbridge.d.b_2.b("ec_order_select_order", this);
        com.bytedance.ies.xbridge.d.b_2.b("ec_product_select_product", this);
        com.bytedance.ies.xbridge.d.b_2.b("ec_select_card", this);
    }
}
