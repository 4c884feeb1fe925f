/*
 * Screen that lists the operators a chat conversation can be handed to and reacts to the outcome
 * of the hand-off. The constructor wires three view models resolved through AssemVMLazy: a
 * transfer model scoped to this fragment, plus keyboard and conversation detail models resolved in
 * the hosting activity's scope. onViewCreated reads the conversation id from the detail model and
 * starts the transfer model with it. It then builds the nav bar and list and subscribes two
 * observers. One renders the operators result as content, empty or error; the other reacts to
 * transfer status and, on success, updates the keyboard model and pops the back stack.
 * fillTrackParams derives tracking fields from the same transfer state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import torravan.AssemScope2;
import com.bytedance.assem.arch.viewModel.AssemSubscriber;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import navaction.IconNavAction;
import navaction.NavAction;
import com.bytedance.i18n.android.magellan.mux.navigation.action.TitleNavAction;
import com.bytedance.i18n.android.magellan.mux.tools.ViewExt;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTransferFragmentBinding;
import com.bytedance.i18n.magellan.infra.app.ActivityStack;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils;
import com.bytedance.i18n.magellan.mux_business.widget.ListFooterView;
import viewbinding.ext.FragmentViewBindingProperty;
import viewbinding.ext.FragmentViewBindingKt;
import com.bytedance.ies.powerlist.PowerListState;
import com.bytedance.ies.powerlist.data.PowerItem;
import com.bytedance.tiktok.proxy.SubscribeScope;
import com.alvabex.lib.track.TrackNode;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.model.transfer.ConversationStatus;
import com.selralin.seller.business.chatting.conversation_detail.model.transfer.TransferOperatorItem;
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputBoxState;
import com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell.TransferOperatorCell;
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem;
import com.selralin.seller.business.pigeon.service.model.PigeonResult;

import im.cs.data.AssignCustomerServiceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

public final class TransferOperatorFragment extends AbsAssemFragment implements Reportable {
    /**
     * Property metadata for the binding delegate. getBinding passes element 0 to the delegate's
     * getValue, so this entry must describe the binding property.
     */
    static final KProperty<Object>[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(TransferOperatorFragment.class, "binding", "getBinding()Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationTransferFragmentBinding;", 0))};
    public static final Companion Companion = new Companion();

    private static final String KEY_UNASSIGN_DATA = "unassign_data";

    private static final String KEY_LAYER_ID = "layer_id";

    /**
     * Set after the first successful operators result, so reportPageShow sends the "page" event at
     * most once per fragment instance even when a reload delivers more results.
     */
    private boolean pageShown;
    /**
     * Footer built by createEmptyView, or null if no context was available then. It is shown once
     * a non-empty operator list arrives and hidden on the empty and error states.
     */
    private View emptyView;

    private final FragmentViewBindingProperty binding;

    private final AssemVMLazy transferViewModelLazy;

    private final AssemVMLazy keyboardViewModelLazy;

    private final AssemVMLazy detailViewModelLazy;

    public TransferOperatorFragment() {
        Fragment fragment = this;
        // The binding is supplied by this delegate, using TransferBindingInflater, whenever
        // getBinding is read; onCreateView is the first reader and returns its root.
        binding = FragmentViewBindingKt.fragmentViewBinding(fragment, TransferBindingInflater.INSTANCE);

        // The transfer view model is scoped to this fragment
        AssemScope2 transferScope = AssemScope2.FragmentScope.INSTANCE;
        KClass transferClass = Reflection.getOrCreateKotlinClass(TransferOperatorViewModel.class);
        Function0 transferKey = new AssemTagProvider(transferClass);
        Function1 transferState = TransferDefaultStateProvider.INSTANCE;
        AssemVMLazy transferLazy;
        // Only ActivityScope takes the activity-backed branch. transferScope is FragmentScope, so
        // the model is built through the fragment providers and belongs to this fragment.
        if (Intrinsics.areEqual(transferScope, AssemScope2.ActivityScope.INSTANCE)) {
            transferLazy = new AssemVMLazy(transferClass, transferKey, TransferActivityScopeDefault.INSTANCE,
                    new ActivityProvider(fragment),
                    new ActivityStoreProvider(fragment),
                    TransferActivityStateDefault.INSTANCE, transferState,
                    new ActivityAssemblerBBuilder(fragment),
                    new ActivityAssemblerCBuilder(fragment));
        } else {
            // A null scope also falls through to the fragment-backed branch. Any scope other than
            // the two known singletons is rejected here with IllegalArgumentException, at
            // construction time.
            if (transferScope != null && !Intrinsics.areEqual(transferScope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            transferLazy = new AssemVMLazy(transferClass, transferKey, TransferFragmentScopeDefault.INSTANCE,
                    new FragmentHolderProvider(fragment),
                    new FragmentStoreProvider(fragment), TransferFragmentStateDefault.INSTANCE,
                    transferState, new FragmentAssemblerProvider(fragment),
                    new TransferFragmentAssemblerCProvider(fragment));
        }
        transferViewModelLazy = transferLazy;

        // The keyboard view model is shared with the hosting activity
        AssemScope2 keyboardScope = AssemScope2.ActivityScope.INSTANCE;
        KClass keyboardClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        Function0 keyboardKey = new KeyboardAssemTagProvider(keyboardClass);
        Function1 keyboardState = KeyboardDefaultStateProvider.INSTANCE;
        AssemVMLazy keyboardLazy;
        // keyboardScope is ActivityScope, so this branch is taken and the keyboard model is
        // resolved through the activity-backed providers under the KeyboardAssemTagProvider key.
        if (Intrinsics.areEqual(keyboardScope, AssemScope2.ActivityScope.INSTANCE)) {
            keyboardLazy = new AssemVMLazy(keyboardClass, keyboardKey, KeyboardActivityScopeDefault.INSTANCE,
                    new KeyboardActivityProvider(fragment),
                    new KeyboardActivityStoreProvider(fragment), KeyboardActivityStateDefault.INSTANCE,
                    keyboardState, new KeyboardActivityAssemblerBBuilder(fragment),
                    new KeyboardActivityAssemblerCBuilder(fragment));
        } else {
            if (keyboardScope != null && !Intrinsics.areEqual(keyboardScope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            keyboardLazy = new AssemVMLazy(keyboardClass, keyboardKey, KeyboardFragmentScopeDefault.INSTANCE,
                    new KeyboardFragmentProvider(fragment),
                    new KeyboardFragmentStoreProvider(fragment), KeyboardFragmentStateDefault.INSTANCE,
                    keyboardState, new ActivityAssemblerProvider(fragment),
                    new AssemblerFragmentBinderProvider(fragment));
        }
        keyboardViewModelLazy = keyboardLazy;

        // The conversation detail view model is shared with the hosting activity
        AssemScope2 detailScope = AssemScope2.ActivityScope.INSTANCE;
        KClass detailClass = Reflection.getOrCreateKotlinClass(ConversationDetailViewModel.class);
        // The key is "assem_" plus the detail model's binary class name, so lookups with this key
        // in the activity scope can find the same detail model.
        Function0 detailKey = new AssemblerNameProvider(detailClass);
        Function1 detailState = DetailDefaultStateProvider.INSTANCE;
        AssemVMLazy detailLazy;
        if (Intrinsics.areEqual(detailScope, AssemScope2.ActivityScope.INSTANCE)) {
            detailLazy = new AssemVMLazy(detailClass, detailKey, DetailActivityScopeDefault.INSTANCE,
                    new RequireActivityProvider(fragment),
                    new ActivityViewModelStoreProvider(fragment),
                    DetailActivityStateDefault.INSTANCE, detailState,
                    new ActivityAssemblerBProvider(fragment),
                    new ActivityAssemblerCProvider(fragment));
        } else {
            if (detailScope != null && !Intrinsics.areEqual(detailScope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            detailLazy = new AssemVMLazy(detailClass, detailKey, DetailFragmentScopeDefault.INSTANCE,
                    new FragmentProvider(fragment),
                    new FragmentViewModelStoreProvider(fragment),
                    DetailFragmentStateDefault.INSTANCE, detailState,
                    new FragmentAssemblerBProvider(fragment),
                    new FragmentAssemblerCProvider(fragment));
        }
        detailViewModelLazy = detailLazy;
    }

    /**
     * Each getter reads its AssemVMLazy and casts the result; the casts hold because each lazy was
     * built for exactly that class.
     */
    private final ChatKeyboardViewModel getKeyboardViewModel() {
        return (ChatKeyboardViewModel) keyboardViewModelLazy.getValue();
    }

    private final ConversationDetailViewModel getDetailViewModel() {
        return (ConversationDetailViewModel) detailViewModelLazy.getValue();
    }

    private final TransferOperatorViewModel getTransferViewModel() {
        return (TransferOperatorViewModel) transferViewModelLazy.getValue();
    }

    /**
     * Sends the "page" tracking event only while pageShown is false; the flag is then set
     * unconditionally, so later calls do nothing.
     */
    private final void reportPageShow() {
        if (!this.pageShown) {
            EventSender.sendEvent((TrackNode) this, "page");
        }
        this.pageShown = true;
    }

    public final ChatConversationTransferFragmentBinding getBinding() {
        return (ChatConversationTransferFragmentBinding) binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public TrackNode sourceTrackNode() {
        return Reportable.DefaultImpls.sourceTrackNode(this);
    }

    @Override
    public TrackNode upstreamTrackNode() {
        return Reportable.DefaultImpls.upstreamTrackNode(this);
    }

    /**
     * Adds conversation_id, status and page_name on top of the default params. status mirrors the
     * current operators result: a success with an empty list gives "not_available", a success
     * with, say, three operators gives "available", and a null or error result gives "".
     */
    @Override
    public void fillTrackParams(TrackParams trackParams) {
        String str;
        Reportable.DefaultImpls.fillTrackParams(this, trackParams);
        PigeonResult<List<AssignCustomerServiceInfo>> pigeonResult = ((TransferOperatorState) getTransferViewModel().getState()).getOperatorsResp();
        if (pigeonResult instanceof PigeonResult.PigeonSuccess) {
            str = ((List) ((PigeonResult.PigeonSuccess) pigeonResult).getData()).isEmpty() ? "not_available" : "available";
        } else {
            str = "";
        }
        trackParams.put("conversation_id", getTransferViewModel().getConversationId());
        trackParams.put("status", str);
        trackParams.put("page_name", getPageName());
    }

    @Override
    public String getPageName() {
        return "chat_transfer_page";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns the binding's root RelativeLayout; the passed inflater and container are not
        // used, because the binding delegate supplies the view.
        RelativeLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String str;
        super.onViewCreated(view, bundle);
        // Loading is shown before start, so the screen has a visible state until the first
        // operators result reaches OperatorsObserver.
        getBinding().stateView.showLoading();
        ConversationListItem conversation = getDetailViewModel().getConversation();
        // A missing conversation or missing id becomes an empty string, so start always receives a
        // non-null id.
        if (conversation == null || (str = conversation.getConversationId()) == null) {
            str = "";
        }
        getTransferViewModel().start(str);
        MuxNavBar muxNavBar = getBinding().navBar;

        // Back button handler: pops the back stack of this fragment's own activity, and does
        // nothing once the fragment is detached and getActivity returns null.
        final class PopBackAction extends Lambda implements Function0 {
            PopBackAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                popBack();
                return Unit.INSTANCE;
            }

            public final void popBack() {
                FragmentActivity activity = TransferOperatorFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
            }
        }

        // The nav bar gets a single start action, the back icon wired to PopBackAction, and a
        // title taken from im_transfer_pagename.
        MuxNavBar.NavActions navActions = new MuxNavBar.NavActions()
                .setStartActions(new NavAction[]{(NavAction) new IconNavAction()
                        .setIcon(R.drawable.ic_nav_back).setEnabled(true).setOnClick(new PopBackAction())});
        TitleNavAction titleAction = new TitleNavAction();
        String string = getResources().getString(R.string.im_transfer_pagename);
        muxNavBar.setNavActions(navActions.setTitle(titleAction.setTitle(string)));
        // Registers TransferOperatorCell for the items OperatorsObserver sets later. The footer is
        // attached once here, and afterwards only its visibility changes.
        getBinding().list.registerCells(TransferOperatorCell.class);
        getBinding().list.addFooter(createEmptyView());
        AssemSubscriber<SubscribeScope> subscriber = (AssemSubscriber) this;

        // Renders each operators result. A null result, meaning nothing has loaded yet, is
        // skipped. A success first reports the page show; an empty list switches to the empty
        // state. Otherwise each AssignCustomerServiceInfo becomes one TransferOperatorItem in the
        // same order, the list shows content and the footer is made visible. An error shows its
        // message, or the generic load-fail text when the message is empty.
        final class OperatorsObserver extends Lambda implements Function2 {
            OperatorsObserver() {
                super(2);
            }

            @Override
            public Object invoke(Object scope, Object result) {
                onOperatorsChanged((SubscribeScope) scope, (PigeonResult) result);
                return Unit.INSTANCE;
            }

            public final void onOperatorsChanged(SubscribeScope scope,
                    PigeonResult<List<AssignCustomerServiceInfo>> pigeonResult) {
                if (pigeonResult == null) {
                    return;
                }
                if (pigeonResult instanceof PigeonResult.PigeonSuccess) {
                    TransferOperatorFragment.this.reportPageShow();
                    PigeonResult.PigeonSuccess<List<AssignCustomerServiceInfo>> pigeonSuccess = (PigeonResult.PigeonSuccess) pigeonResult;
                    if (pigeonSuccess.getData().isEmpty()) {
                        TransferOperatorFragment.this.showEmpty();
                        return;
                    }
                    TransferOperatorFragment.this.getBinding().stateView.showContent();
                    PowerListState<PowerItem> state = TransferOperatorFragment.this.getBinding().list.getState();
                    Iterable iterable = pigeonSuccess.getData();
                    // Presizes the list to the source size when the source is a Collection, and to
                    // a default of 10 otherwise; for example, 4 operators give capacity 4.
                    Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (AssignCustomerServiceInfo assignCustomerServiceInfo : (Iterable<AssignCustomerServiceInfo>) iterable) {
                        collection.add(new TransferOperatorItem(assignCustomerServiceInfo));
                    }
                    state.setItems((List) collection);
                    View footer = TransferOperatorFragment.this.emptyView;
                    if (footer != null) {
                        // 0 is View.VISIBLE, so the footer appears only once real items are
                        // present.
                        footer.setVisibility(0);
                    }
                } else if (pigeonResult instanceof PigeonResult.PigeonError) {
                    PigeonResult.PigeonError pigeonError = (PigeonResult.PigeonError) pigeonResult;
                    // An empty message falls back to the localized load-fail text, so the error
                    // state never shows a blank message.
                    if (pigeonError.getMessage().length() == 0) {
                        TransferOperatorFragment transferOperatorFragment = TransferOperatorFragment.this;
                        String loadFail = transferOperatorFragment.getString(R.string.sellercenter_common_load_fail);
                        transferOperatorFragment.showError(loadFail);
                    } else {
                        TransferOperatorFragment.this.showError(pigeonError.getMessage());
                    }
                }
            }
        }

        // Subscribes OperatorsObserver to the operators result in the transfer state, selected by
        // OperatorsRespProperty, with the remaining options left at their defaults.
        AssemSubscriber.DefaultImpls.selectSubscribe(subscriber, getTransferViewModel(), OperatorsRespProperty.INSTANCE, null, null, new OperatorsObserver(), 6, null);

        // Maps each transfer status to the UI. Success shows a toast and writes a "Transfer
        // session succeeded" message into the keyboard model's input box. It then clears the
        // keyboard model's panel listener and pops the back stack of the top activity. Cancelled
        // returns to content; Failed returns to content and toasts the failure; Loading shows the
        // loading state. Idle, and any other value, changes nothing.
        final class TransferStatusObserver extends Lambda implements Function2 {
            TransferStatusObserver() {
                super(2);
            }

            @Override
            public Object invoke(Object scope, Object status) {
                onTransferStatusChanged((SubscribeScope) scope, (ConversationStatus) status);
                return Unit.INSTANCE;
            }

            public final void onTransferStatusChanged(SubscribeScope scope, ConversationStatus transferStatus) {
                if (Intrinsics.areEqual(transferStatus, ConversationStatus.Success.INSTANCE)) {
                    ToastUtils.showToast(TransferOperatorFragment.this.getContext(), R.string.im_transfer_success, 0, null, 12, null);
                    TransferOperatorFragment.this.getKeyboardViewModel()
                            .setInputBoxState(new InputBoxState.Message("Transfer session succeeded"));
                    ChatKeyboardViewModel keyboardViewModel = TransferOperatorFragment.this.getKeyboardViewModel();
                    FragmentActivity activity = null;
                    keyboardViewModel.setPanelListener(null);
                    // This pop uses the top activity from ActivityStack rather than getActivity.
                    // It happens only when that activity is a FragmentActivity; otherwise the
                    // screen stays open.
                    Activity topActivity = ActivityStack.INSTANCE.getTopActivity();
                    if (topActivity instanceof FragmentActivity) {
                        activity = (FragmentActivity) topActivity;
                    }
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            supportFragmentManager.popBackStack();
                        }
                    }
                } else if (transferStatus instanceof ConversationStatus.Cancelled) {
                    TransferOperatorFragment.this.getBinding().stateView.showContent();
                } else if (transferStatus instanceof ConversationStatus.Failed) {
                    TransferOperatorFragment.this.getBinding().stateView.showContent();
                    ToastUtils.showToast(TransferOperatorFragment.this.getContext(), R.string.im_transfer_fail, 0, null, 12, null);
                } else if (Intrinsics.areEqual(transferStatus, ConversationStatus.Loading.INSTANCE)) {
                    TransferOperatorFragment.this.getBinding().stateView.showLoading();
                } else {
                    // Idle, and any status not matched above, leaves the UI as it is.
                    Intrinsics.areEqual(transferStatus, ConversationStatus.Idle.INSTANCE);
                }
            }
        }

        // Second subscription: follows the transfer status selected by TransferStatusProperty,
        // with the same default options.
        AssemSubscriber.DefaultImpls.selectSubscribe(subscriber, getTransferViewModel(), TransferStatusProperty.INSTANCE, null, null, new TransferStatusObserver(), 6, null);
    }

    // Footer below the operator list, hidden until operators are loaded
    private final View createEmptyView() {
        // Without a context this returns null, so emptyView stays null and every later visibility
        // change on the footer is skipped.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        ListFooterView footerView = new ListFooterView(context, null, 0, 6);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Converts 12 dp to pixels with the system display metrics (unit 1 is COMPLEX_UNIT_DIP)
        // and rounds the result; for example, density 2.0 gives 24 px and density 2.75 gives 33
        // px.
        int spacing = MathKt.roundToInt(TypedValue.applyDimension(1, 12.0f, Resources.getSystem().getDisplayMetrics()));
        View view = footerView;
        // Passes the computed spacing in the second and fourth positions and zero in the first and
        // third; the remaining arguments keep their defaults.
        ViewExt.setSpacing(view, Integer.valueOf(0), Integer.valueOf(spacing), Integer.valueOf(0), Integer.valueOf(spacing), false, false, 48, null);
        // 8 is View.GONE: the footer stays hidden until a non-empty list arrives.
        footerView.setVisibility(8);
        this.emptyView = view;
        return view;
    }

    /**
     * Switches the state view to its message mode with the empty-list icon and the no-operator
     * text. The text falls back to an empty string when the fragment has no context. The footer is
     * hidden so it does not sit under the empty state.
     */
    private final void showEmpty() {
        getBinding().stateView.showState();
        getBinding().stateView.setStateIcon(R.drawable.ic_empty_list);
        MuxStateView muxStateView = getBinding().stateView;
        Context context = getContext();
        String string = context != null ? context.getString(R.string.im_transfer_no_operator) : null;
        if (string == null) {
            string = "";
        }
        muxStateView.setStateContent(string);
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Shows the error icon, the given text and a retry button. A click returns to loading and asks
     * the transfer model to reload, so a new operators result can be rendered by
     * OperatorsObserver. The footer is hidden, as in showEmpty.
     */
    private final void showError(String str) {
        getBinding().stateView.showState();
        getBinding().stateView.setStateIcon(R.drawable.ic_load_error);
        getBinding().stateView.setStateContent(str);
        getBinding().stateView.setButton(getString(R.string.retry), 0);
        getBinding().stateView.setOnButtonClickListener(view -> {
            getBinding().stateView.showLoading();
            getTransferViewModel().reload();
        });
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Has no members; the private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
