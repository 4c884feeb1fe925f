/*
 * Listens for three JavaScript bridge events while started and turns each selected order, product
 * or card into a chat message, sent through the activity-scoped conversation view model. The
 * constructor wires a lazy view model delegate. onStart registers the listener under the view
 * model's instance id and onStop removes it, so events arrive only in between. onJsEvent checks
 * the event name, the pass-through JSON and the items, then hands the items to processItems, which
 * sends one message per valid item. Each outcome is logged and sent as an analytics event, with
 * code 1 for success or 0 for failure.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.LogUtils;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.viewModel.ViewModelDelegate;
import com.bytedance.assem.arch.viewModel.VmScope;
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider;
import analytics.events.EventBuilder;
import com.bytedance.i18n.magellan.infra.log.LogSplitter;
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter;
import json.GsonProvider;
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonUtils;
import app.registry.ServiceRegistry;
import com.bytedance.ies.xbridge.JsArray;
import com.bytedance.ies.xbridge.JsObject;
import com.bytedance.ies.xbridge.JsParams;
import com.bytedance.ies.xbridge.event.JsEvent;
import com.bytedance.ies.xbridge.event.XBridgeListener;
import com.bytedance.ies.xbridge.event.XBridgeRegistry;
import com.google.gson.Gson;
import com.ss.android.agilelogger.ALog;
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel;
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem;

import java.lang.reflect.Type;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class JsCardAssem extends Assem implements XBridgeListener {
    public static final Companion companion;
    /**
     * Lazy source of the ConversationDetailViewModel. getViewModel casts it to Lazy, so the view
     * model is resolved on first use rather than in the constructor.
     */
    private final ViewModelDelegate viewModelHolder;

    static {
        companion = new Companion();
    }

    public JsCardAssem() {
        super();
        // Picks the view model owner, store and factory for the scope the view model lives in.
        Assem assem = this;
        // The scope value selects the branch below. Activity resolves through activity-level
        // providers, Fragment through the hosting fragment, and Assem or null through this Assem
        // itself.
        VmScope scope = VmScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ConversationDetailViewModel.class);
        // The key is "assem_" plus the view model's Java class name, e.g.
        // "assem_com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel".
        Function0 keyProvider = (Function0) new JsCardAssem$AssemNameProvider(viewModelClass);
        // The config is handed to the delegate unchanged.
        Function1 configBuilder = (Function1) JsCardAssem$IdentityFunction.INSTANCE;
        ViewModelDelegate delegate;
        if (Intrinsics.areEqual(scope, VmScope.Activity.INSTANCE)) {
            delegate = new ViewModelDelegate<>(viewModelClass, keyProvider, (Function0) ActivityVmHolderProvider.INSTANCE,
                    (Function0) new ActivityResolver(assem), (Function0) new ViewModelStoreResolver(assem),
                    (Function0) ActivityViewModelFactoryProvider.INSTANCE, configBuilder,
                    (Function0) new AssemblerBinderResolver(assem), (Function0) new AssemblerResolver(assem));
        } else if (Intrinsics.areEqual(scope, VmScope.Fragment.INSTANCE)) {
            // Fragment scope needs a hosting fragment; these providers throw
            // IllegalArgumentException when none is found at the time they are invoked.
            delegate = new ViewModelDelegate<>(viewModelClass, keyProvider, (Function0) FragmentVmHolderProvider.INSTANCE,
                    (Function0) new JsCardAssem$Companion2(assem), (Function0) new JsCardAssem$ViewModelStoreProvider(assem),
                    (Function0) JsCardAssem$ViewModelFactoryProvider.INSTANCE, configBuilder,
                    (Function0) new JsCardAssem$FragmentAssemblerBuilderProvider(assem),
                    (Function0) new JsCardAssem$FragmentAssemblerProvider(assem));
        } else {
            // A null scope is treated like Assem scope. Any scope other than Activity, Fragment,
            // Assem or null is rejected with IllegalArgumentException.
            if (scope != null && !Intrinsics.areEqual(scope, VmScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            // Assem scope keeps the view model in this Assem's own store and builds it with this
            // Assem's own factory.
            delegate = new ViewModelDelegate<>(viewModelClass, keyProvider, (Function0) JsCardAssem$VmHolderProvider.INSTANCE,
                    (Function0) new JsCardAssem$AssemProvider(assem), (Function0) new JsCardAssem$AssemViewModelStoreProvider(assem),
                    (Function0) new JsCardAssem$AssemViewModelFactoryProvider(assem), configBuilder,
                    (Function0) new JsCardAssem$VmHolderFromAssemProvider(assem), (Function0) new AssemProvider2(assem));
        }
        viewModelHolder = delegate;
    }

    private final ConversationDetailViewModel getViewModel() {
        // Each call goes through the delegate; as a Lazy it returns the same instance after the
        // first resolution.
        return (ConversationDetailViewModel) ((Lazy) this.viewModelHolder).getValue();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The instance id scopes the registration. onJsEvent later requires the pass-through
        // identifier to equal this same id, so events addressed to another view model instance are
        // refused.
        XBridgeRegistry.register("ec_order_select_order", this, this.getViewModel().getInstanceId());
        XBridgeRegistry.register("ec_product_select_product", this, this.getViewModel().getInstanceId());
        XBridgeRegistry.register("ec_select_card", this, this.getViewModel().getInstanceId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // All three names registered in onStart are removed here, so events stop reaching this
        // listener after onStop.
        XBridgeRegistry.unregister("ec_order_select_order", this);
        XBridgeRegistry.unregister("ec_product_select_product", this);
        XBridgeRegistry.unregister("ec_select_card", this);
    }

    @Override
    public void onJsEvent(JsEvent jsEvent) {
        JsObject params = jsEvent.getParams();
        // Events without params are dropped silently, without a failure event.
        if(params == null) {
            return;
        }
        String eventName = jsEvent.getEventName();
        String cardType = "";
        // The case values only pre-select a branch; the equals check inside decides. A name that
        // matches no branch leaves cardType empty. Example: "ec_order_select_order" yields
        // "order_card".
        switch(eventName.hashCode()) {
            case -1504595267: {
                if(eventName.equals("ec_product_select_product")) {
                    cardType = "goods_card";
                }
                break;
            }
            case 987114717: {
                if(eventName.equals("ec_order_select_order")) {
                    cardType = "order_card";
                }
                break;
            }
            case 1088957010: {
                if(eventName.equals("ec_select_card")) {
                    cardType = "card";
                }
            }
        }
        LogUtils.info("JsCardAssem", Intrinsics.stringPlus("onReceiveJsEvent eventName = ", eventName));
        // For an unknown event name, failure is reported against the current conversation id, or
        // "" when there is no conversation.
        if(((CharSequence)cardType).length() == 0) {
            ConversationListItem conversation = this.getViewModel().getConversation();
            String currentConversationId = conversation == null ? null : conversation.getConversationId();
            if(currentConversationId == null) {
                currentConversationId = "";
            }
            this.callOnFailure(eventName, "unsupported event", currentConversationId);
            return;
        }
        // passThrough is parsed as a JSON object into a map, from which "conversationId" and
        // "identifier" are read below.
        String passThrough = JsParams.getString$default(params, "passThrough", null, 2, null);
        Gson gson = GsonProvider.getDefaultGson();
        HashMap passThroughMap = (HashMap)GsonUtils.fromJson$default(gson, passThrough, (Type) HashMap.class, null, 4, null);
        String currentConversationId = null;
        // With no map there is no conversation id from the page, so the failure is reported
        // against the view model's current conversation instead.
        if(passThroughMap == null) {
            ConversationListItem conversation = this.getViewModel().getConversation();
            if(conversation != null) {
                currentConversationId = conversation.getConversationId();
            }
            if(currentConversationId == null) {
                currentConversationId = "";
            }
            this.callOnFailure(eventName, "pass through id is empty", currentConversationId);
            return;
        }
        // From here on, failures carry the conversation id taken from passThrough, or "" if it is
        // absent.
        String conversationId = (String)passThroughMap.get("conversationId");
        if(conversationId == null) {
            conversationId = "";
        }
        String modelId = (String)passThroughMap.get("identifier");
        if(modelId == null) {
            modelId = "";
        }
        // An empty identifier and a mismatched one are reported separately, and both messages
        // include this view model's id for comparison. Example: instance id "a1" with identifier
        // "b2" gives "modelId not match, mModelId = a1, modelId = b2".
        if(modelId.length() == 0) {
            this.callOnFailure(eventName, "modelId is empty, mModelId = " + this.getViewModel().getInstanceId() + ", modelId = " + modelId, conversationId);
            return;
        }
        if(!Intrinsics.areEqual(this.getViewModel().getInstanceId(), modelId)) {
            this.callOnFailure(eventName, "modelId not match, mModelId = " + this.getViewModel().getInstanceId() + ", modelId = " + modelId, conversationId);
            return;
        }
        JsArray items = JsParams.getArray$default(params, "items", null, 2, null);
        // A missing or empty items array ends the handling here, so processItems is only reached
        // with at least one element.
        if(items == null || items.size() == 0) {
            this.callOnFailure(eventName, "items is empty", conversationId);
            return;
        }
        Object result;
        // Any Throwable from processItems is caught and kept as a Result failure instead of
        // propagating out of the bridge callback.
        try {
            LogUtils.info("JsCardAssem", Intrinsics.stringPlus("sendMessages() itemArray = ", Integer.valueOf(items.size())));
            this.processItems(items, cardType);
            result = (Unit.INSTANCE);
        }
        catch(Throwable throwable) {
            result = (ResultKt.createFailure(throwable));
        }
        // Success only means processItems returned normally; items it skipped for empty ids are
        // not counted as failures here.
        if(!(result instanceof kotlin.Result.Failure)) {
            this.callOnSuccess(eventName, conversationId);
        }
        Throwable error = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        // A failure is both sent to analytics with code 0 and passed to the exception reporter
        // together with the Throwable.
        if(error != null) {
            this.callOnFailure(eventName, Intrinsics.stringPlus("parse error, ", error), conversationId);
            ExceptionReporter.report$default(ExceptionReporter.INSTANCE, error, "parse error", false, 4, null);
        }
    }

    /**
     * Logs at error level and returns 0; a null message logs nothing.
     */
    public static int logError(String tag, String message) {
        if (message != null) {
            // Long messages are written in fragments when the app context allows it.
            if (message.length() > 4096 && ServiceRegistry.get(IAppContextProvider.class,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()) {
                // Each fragment is wrapped in head and tail markers that carry the hash of the
                // whole message, so the pieces of one message can be regrouped. Example: a
                // 5000-character message in a debug app is split by LogSplitter, and every piece
                // shares one hash.
                for (String fragment : LogSplitter.split(message)) {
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
     * Works like logError, including the same splitting rule, but writes at warning level.
     */
    public static int logWarning(String tag, String message) {
        if (message != null) {
            // Long messages are written in fragments when the app context allows it.
            if (message.length() > 4096 && ServiceRegistry.get(IAppContextProvider.class,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()) {
                for (String fragment : LogSplitter.split(message)) {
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

    // Sends one message per item, according to the card type of the event.
    private final void processItems(JsArray items, String cardType) {
        int size = items.size();
        for(int index = 0; index < size; index++) {
            JsObject item = items.getObject(index);
            // Entries for which getObject gives null are skipped without any report.
            if(item == null) {
                continue;
            }
            // A recognised type sends its message and continues to the next item. Only a type that
            // matches no case reaches the warning after the switch. Example: cardType "goods_card"
            // with productId "123" calls sendProductMessage2("123").
            switch(cardType.hashCode()) {
                case 3046160: {
                    if(cardType.equals("card")) {
                        // cardSubType is sent as its decimal text, e.g. 3 becomes "3".
                        int cardSubType = JsParams.getInt$default(item, "cardSubType", 0, 2, null);
                        String cardParams = JsParams.getString$default(item, "cardParams", null, 2, null);
                        if(cardParams.length() > 0) {
                            ConversationDetailViewModel.sendCardWithParams$default(this.getViewModel(), String.valueOf(cardSubType), cardParams, null, 4, null);
                            continue;
                        }
                        // An empty value is not sent. It is reported with the item's JSON and the
                        // loop moves on, so the event as a whole can still count as a success.
                        ExceptionReporter.reportMessage$default(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem card is empty, json = ", item), false, 2, null);
                        continue;
                    }
                    break;
                }
                case 292602457: {
                    if(cardType.equals("goods_card")) {
                        String productId = JsParams.getString$default(item, "productId", null, 2, null);
                        if(productId.length() > 0) {
                            this.getViewModel().sendProductMessage2(productId);
                            continue;
                        }
                        // Same handling as an empty card: report, skip, continue.
                        ExceptionReporter.reportMessage$default(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem productId is empty, json = ", item), false, 2, null);
                        continue;
                    }
                    break;
                }
                case 755895649: {
                    if(cardType.equals("order_card")) {
                        String orderId = JsParams.getString$default(item, "orderId", null, 2, null);
                        if(orderId.length() > 0) {
                            this.getViewModel().sendOrderMessage2(orderId);
                            continue;
                        }
                        // Same handling as an empty card: report, skip, continue.
                        ExceptionReporter.reportMessage$default(ExceptionReporter.INSTANCE, Intrinsics.stringPlus("JsCardAssem orderId is empty, json = ", item), false, 2, null);
                        continue;
                    }
                    break;
                }
            }
            // Reached only when the card type matched no branch; the warning is logged once for
            // each such item.
            logWarning("JsCardAssem", Intrinsics.stringPlus("unSupport messageType = ", cardType));
        }
    }

    /**
     * A failure produces an error log plus an analytics event with code 0 and the reason in msg.
     */
    private final void callOnFailure(String eventName, String msg, String conversationId) {
        logError("JsCardAssem", "callOnFailure eventName = " + eventName + ", conversationId = " + conversationId + ", msg = " + msg);
        new EventBuilder("rd_js_send_message").put("event_name", eventName).put("code", 0).put("msg", msg).put("conversation_id", conversationId).send();
    }

    /**
     * A success uses the same analytics event with code 1 and no msg.
     */
    private final void callOnSuccess(String eventName, String conversationId) {
        LogUtils.info("JsCardAssem", "callOnSuccess eventName = " + eventName + ", conversationId = " + conversationId);
        new EventBuilder("rd_js_send_message").put("event_name", eventName).put("code", 1).put("conversation_id", conversationId).send();
    }

    /**
     * Holds no members; the static companion field keeps its single instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
