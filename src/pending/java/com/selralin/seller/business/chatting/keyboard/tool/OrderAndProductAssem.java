/*
 * Turns order and product selection events into chat cards sent through a
 * ConversationDetailViewModel. The constructor wires that view model through provider functions
 * chosen by scope. h and r pass the two handled event names to b_2.a together with this assem.
 * a(jsEvent) checks each event's name, its passThrough JSON and its identifier against the view
 * model's model id, then sends one card per item. Once params is present, each event ends in a
 * reportSuccess or a reportFailure call.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import com.LogProxy;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.viewModel.b_2;
import com.bytedance.assem.arch.viewModel.g_2;
import analytics.events.EventBuilder;
import com.bytedance.i18n.magellan.infra.npthwrapper.NpthReporter;
import com.bytedance.i18n.magellan.infra.utillib.gson.GsonExtensions;
import json.GsonProvider;
import com.bytedance.ies.xbridge.d.d_2;
import com.bytedance.ies.xbridge.i_2;
import com.bytedance.ies.xbridge.j_2;
import com.ss.android.agilelogger.ALog;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel;
import com.selralin.seller.business.chatting.conversation_list.model.ConversationInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.Result;
import kotlin.Unit;

public final class OrderAndProductAssem extends Assem implements d_2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Set once in the constructor and read only through getViewModel, which uses it as a Kotlin
     * Lazy.
     */
    private final b_2 viewModelDelegate;

    /**
     * The view model class, key and transform are the same in every branch. Only the owner, store,
     * factory and assembler providers change, and the ones that take this assem resolve against it
     * only when invoked.
     */
    public OrderAndProductAssem() {
        Assem assem = this;
        // The scope is fixed to g_2.a_2.a here, so the first branch below is the one that runs.
        g_2 scope = g_2.a_2.a;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ConversationDetailViewModel.class);
        Function0 keyProvider = new OrderAndProductAssem$AssemNameProvider(viewModelClass);
        Function1 transform = OrderAndProductAssem$IdentityTransform.INSTANCE;
        b_2 delegate;
        // The view model is looked up from the store and assembler that belong to the chosen scope
        if (Intrinsics.areEqual(scope, g_2.a_2.a)) {
            delegate = new b_2<>(viewModelClass, keyProvider, OrderAndProductAssem$SecondaryViewModelDelegateProvider.INSTANCE,
                    new OrderAndProductAssem$ActivityProvider(assem), new OrderAndProductAssem$ActivityViewModelStoreProvider(assem),
                    OrderAndProductAssem$ActivityViewModelFactoryProvider.INSTANCE, transform,
                    new OrderAndProductAssem$ActivityViewModelAssemblerProvider(assem), new OrderAndProductAssem$ActivityAssemblerProvider(assem));
        } else if (Intrinsics.areEqual(scope, g_2.c_2.a)) {
            delegate = new b_2<>(viewModelClass, keyProvider, OrderAndProductAssem$FragmentScopeViewModelDelegateProvider.INSTANCE,
                    new OrderAndProductAssem$FragmentProvider(assem), new OrderAndProductAssem$FragmentViewModelStoreProvider(assem),
                    OrderAndProductAssem$ViewModelFactoryProvider.INSTANCE, transform,
                    new OrderAndProductAssem$FragmentViewModelAssemblerProvider(assem), new OrderAndProductAssem$FragmentAssemblerProvider(assem));
        } else {
            // A null scope falls through to the assem-scope branch, as g_2.b_2.a does; any other
            // value is rejected.
            if (scope != null && !Intrinsics.areEqual(scope, g_2.b_2.a)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            delegate = new b_2<>(viewModelClass, keyProvider, OrderAndProductAssem$PrimaryViewModelDelegateProvider.INSTANCE,
                    new OrderAndProductAssem$AssemProvider(assem), new OrderAndProductAssem$AssemViewModelStoreProvider(assem),
                    new OrderAndProductAssem$AssemViewModelFactoryProvider(assem), transform,
                    new OrderAndProductAssem$AssemblerDelegateProvider(assem), new OrderAndProductAssem$AssemblerScopeProvider(assem));
        }
        viewModelDelegate = delegate;
    }

    /**
     * Reads the view model through Kotlin's Lazy.getValue on every call; each handler below goes
     * through this method.
     */
    private final ConversationDetailViewModel getViewModel() {
        return (ConversationDetailViewModel) ((Lazy) this.viewModelDelegate).getValue();
    }

    @Override
    public void h() {
        super.h();
        // Each handled event name is passed with this assem and the current model id, which is the
        // same id a() later compares against an event's identifier.
        com.bytedance.ies.xbridge.d.b_2.a("ec_order_select_order", this, getViewModel().getModelId());
        com.bytedance.ies.xbridge.d.b_2.a("ec_product_select_product", this, getViewModel().getModelId());
    }

    @Override
    public void a(com.bytedance.ies.xbridge.d.c_2 jsEvent) {
        Intrinsics.checkNotNullParameter(jsEvent, "jsEvent");
        j_2 params = jsEvent.b();
        if (params == null) {
            return;
        }
        String eventName = jsEvent.a();
        // "ec_order_select_order" maps to "order_card" and "ec_product_select_product" maps to
        // "goods_card". Any other name maps to the empty string, which is rejected just below.
        String messageType = Intrinsics.areEqual((Object) eventName, (Object) "ec_order_select_order") ? "order_card" : Intrinsics.areEqual((Object) eventName, (Object) "ec_product_select_product") ? "goods_card" : "";
        LogProxy.info("OrderAndProductAssem", Intrinsics.stringPlus("onReceiveJsEvent eventName = ", (Object) eventName));
        if (messageType.length() == 0) {
            ConversationInfo conversation = getViewModel().getConversation();
            // Before the pass-through data is read, the conversation id can only come from the
            // view model; a missing conversation or id is reported as "".
            String conversationId = conversation == null ? null : conversation.getConversationId();
            if (conversationId == null) {
                conversationId = "";
            }
            reportFailure(eventName, "unsupported event", conversationId);
            return;
        }
        String passThrough = com.bytedance.ies.xbridge.f_2.a(params, "passThrough", (String) null, 2, (Object) null);
        // Parses the passThrough text with the default Gson into a raw HashMap; a null result ends
        // the event with a failure report.
        HashMap passThroughMap = (HashMap) GsonExtensions.fromJson(GsonProvider.getDefaultGson(), passThrough, (Type) HashMap.class, null, 4, null);
        if (passThroughMap == null) {
            ConversationInfo conversation = getViewModel().getConversation();
            String conversationId = conversation == null ? null : conversation.getConversationId();
            if (conversationId == null) {
                conversationId = "";
            }
            reportFailure(eventName, "pass through id is empty", conversationId);
            return;
        }
        // From here on, reports use the conversation id carried in the pass-through map, not the
        // view model's, and missing keys become "".
        String str = (String) passThroughMap.get("conversationId");
        if (str == null) {
            str = "";
        }
        String str2 = (String) passThroughMap.get("identifier");
        if (str2 == null) {
            str2 = "";
        }
        // An empty identifier is rejected before the comparison, so an empty model id cannot be
        // matched by an absent identifier.
        if (str2.length() == 0) {
            reportFailure(eventName, "modelId is empty, mModelId = " + getViewModel().getModelId() + ", modelId = " + str2, str);
            return;
        }
        // For example, identifier "42" against model id "7" reports "modelId not match, mModelId =
        // 7, modelId = 42".
        if (!Intrinsics.areEqual((Object) getViewModel().getModelId(), (Object) str2)) {
            reportFailure(eventName, "modelId not match, mModelId = " + getViewModel().getModelId() + ", modelId = " + str2, str);
            return;
        }
        i_2 items = com.bytedance.ies.xbridge.f_2.a(params, "items", (i_2) null, 2, (Object) null);
        if (items != null && items.a() != 0) {
            Object result;
            // Works like Kotlin runCatching: any Throwable from sendMessages becomes a Result
            // failure, so it is reported instead of propagating.
            try {
                Result.Companion runCatching = Result.Companion;
                LogProxy.info("OrderAndProductAssem", Intrinsics.stringPlus("sendMessages() itemArray = ", (Object) Integer.valueOf(items.a())));
                sendMessages(items, messageType);
                result = (Unit.INSTANCE);
            } catch (Throwable throwable) {
                Result.Companion runCatching2 = Result.Companion;
                result = (ResultKt.createFailure(throwable));
            }
            // Success is reported whenever sendMessages returns normally, even if it skipped some
            // entries as null or empty.
            if (!(result instanceof kotlin.Result.Failure)) {
                Unit unused = (Unit) result;
                reportSuccess(eventName, str);
            }
            // Any Throwable from sending, not only a parse problem, is reported with the "parse
            // error" text and passed to NpthReporter.reportException. Entries handled before the
            // throw have already been sent.
            Throwable e = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
            if (e != null) {
                reportFailure(eventName, Intrinsics.stringPlus("parse error, ", (Object) e), str);
                NpthReporter.reportException(NpthReporter.INSTANCE, e, "parse error", false, 4, null);
            }
            return;
        }
        reportFailure(eventName, "items is empty", str);
    }

    public static int logError(String str, String str2) {
        ALog.e(str, str2);
        return 0;
    }

    public static int logWarning(String str, String str2) {
        ALog.w(str, str2);
        return 0;
    }

    /**
     * Goes through the entries from index 0 up to items.a(), exclusive, and sends one card per
     * usable entry. For example, with a() giving 2 and str "order_card", entries with orderId "A"
     * and "" send one order card for "A" and report the second entry as empty.
     */
    private final void sendMessages(i_2 items, String str) {
        int count = items.a();
        int index = 0;
        // The count > 0 guard keeps the do-while from reading index 0 when there are no entries;
        // next runs one ahead of index.
        if (count > 0) {
            int next = 0;
            do {
                next++;
                j_2 item = items.f(index);
                if (item != null) {
                    if (Intrinsics.areEqual((Object) str, (Object) "order_card")) {
                        String orderId = com.bytedance.ies.xbridge.f_2.a(item, "orderId", (String) null, 2, (Object) null);
                        // Empty ids are reported through NpthReporter.reportMessage and skipped
                        // without throwing, so they never reach a()'s failure path.
                        if (((CharSequence) orderId).length() > 0) {
                            getViewModel().sendOrderCard(orderId);
                        } else {
                            NpthReporter.reportMessage(NpthReporter.INSTANCE, Intrinsics.stringPlus("OrderAndProductAssem orderId is empty, json = ", (Object) item), false, 2, null);
                        }
                    } else if (Intrinsics.areEqual((Object) str, (Object) "goods_card")) {
                        String productId = com.bytedance.ies.xbridge.f_2.a(item, "productId", (String) null, 2, (Object) null);
                        if (((CharSequence) productId).length() > 0) {
                            getViewModel().sendProductCard(productId);
                        } else {
                            NpthReporter.reportMessage(NpthReporter.INSTANCE, Intrinsics.stringPlus("OrderAndProductAssem productId is empty, json = ", (Object) item), false, 2, null);
                        }
                    } else {
                        logWarning("OrderAndProductAssem", Intrinsics.stringPlus("unSupport messageType = ", (Object) str));
                    }
                }
                index = next;
            } while (next < count);
        }
    }

    /**
     * Both report methods send rd_js_send_message. Success uses code 1; failure uses code 0 and
     * adds the msg, so the two are told apart by code.
     */
    private final void reportSuccess(String str, String str2) {
        LogProxy.info("OrderAndProductAssem", "callOnSuccess eventName = " + str + ", conversationId = " + str2);
        new EventBuilder("rd_js_send_message").put("event_name", str).put("code", Integer.valueOf(1)).put("conversation_id", str2).send();
    }

    private final void reportFailure(String str, String str2, String str3) {
        logError("OrderAndProductAssem", "callOnFailure eventName = " + str + ", conversationId = " + str3 + ", msg = " + str2);
        new EventBuilder("rd_js_send_message").put("event_name", str).put("code", Integer.valueOf(0)).put("msg", str2).put("conversation_id", str3).send();
    }

    @Override
    public void r() {
        super.r();
        com.bytedance.ies.xbridge.d.b_2.a("ec_order_select_order", this);
        com.bytedance.ies.xbridge.d.b_2.a("ec_product_select_product", this);
    }

    /**
     * Has no members; the DefaultConstructorMarker overload only forwards to the private
     * constructor to create the Companion field.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
