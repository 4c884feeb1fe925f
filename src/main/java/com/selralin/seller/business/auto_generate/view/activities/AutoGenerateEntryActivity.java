/*
 * Hosts the auto-generate setup page. onCreate inflates the view binding and sets it as content,
 * builds the nav bar, attaches four assems into their container views, fills the legal statement
 * with a tappable terms link, hooks keyboard changes to the scroll view, and then registers the
 * page with BtmSDK. The binding field is written once in onCreate and read by every setup step
 * and, through getBinding, by KeyboardScrollAdjuster, so all of those need onCreate to have run
 * first. The many subscribe and tracking overrides pass straight to the IVMSubscriber and
 * IReportable default implementations, with this activity as the subscriber. onStop goes through
 * dispatchStop, which stops the page first and may then flush pre-draw listeners.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import android.view.WindowManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.android.btm.api.BtmSDK;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.extensions.AssembleKt;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import assem.viewmodel.AsyncResult;
import assem.viewmodel.ResultState1;
import assem.viewmodel.Pair2;
import assem.viewmodel.ResultState3;
import assem.viewmodel.Quad;
import assem.viewmodel.Quint;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.IVMSubscriber;
import com.bytedance.assem.arch.viewModel.ViewState;
import torravan.SubscribeDefaults;
import torravan.SubscribeParams;
import torravan.Subscription;
import com.bytedance.i18n.android.magellan.basecomponent.reportable.IReportable;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity;
import com.bytedance.i18n.android.magellan.mux.input.KeyBoardVisibilityUtil;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import app.ui.item.ActionBuilder;
import app.ui.item.ClickableItem;
import app.ui.item.ListItemBuilder;
import mux.spans.MovementMethods;
import mux.spans.LinkTextBuilder;
import com.bytedance.i18n.android.magellan.mux.text.SpanFormatter;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateEntryActivityBinding;
import router.RouteNavigator;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import app.viewproxy.LifecycleProvider;
import app.viewproxy.ProxyRenderState;
import app.viewproxy.ProxyReceiverHolder;
import trackcore.ChainType;
import com.alvabex.lib.track.TrackParams;
import app.protocol.ProtocolUrlResolver;
import app.protocol.PolicyType;
import com.selralin.seller.business.auto_generate.view.components.ExpandableTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty1;

public final class AutoGenerateEntryActivity extends AbsActivity implements IVMSubscriber, IReportable {
    /**
     * Set once in onCreate and null before that; every reader throws an uninitialized-property
     * error if it reads the field while it is still null.
     */
    private AutoGenerateEntryActivityBinding binding;
    /**
     * Stays null when setupKeyboardAdjust finds no host activity; otherwise holds the util that
     * was built with the scroll adjuster.
     */
    private KeyBoardVisibilityUtil keyboardVisibilityUtil;

    /** Stops the activity, then flushes pending pre-draw callbacks while the crash optimizer is active. */
    public static void dispatchStop(AutoGenerateEntryActivity activity) {
        // super.onStop runs before the flush, so the page is already stopped when any pre-draw
        // listeners fire.
        activity.callSuperOnStop();
        // The flush happens only while the optimizer holds a context and on API 21 or later; any
        // Throwable it raises is dropped, so onStop never fails because of it.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity stoppedActivity = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    stoppedActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** Gives the keyboard listener access to the binding. */
    public static final AutoGenerateEntryActivityBinding getBinding(AutoGenerateEntryActivity activity) {
        // Returns null before onCreate; KeyboardScrollAdjuster checks the result and throws in
        // that case.
        return activity.binding;
    }

    /**
     * Click handler for the nav bar's back icon; invoke closes the page through finish and returns
     * Unit, as Function0 requires.
     */
    private final class FinishAction extends Lambda<Unit> implements Function0<Unit> {
        FinishAction() {
            super(0);
        }

        public final void onBackClick() {
            AutoGenerateEntryActivity.this.finish();
        }

        @Override
        public Unit invoke() {
            onBackClick();
            return Unit.INSTANCE;
        }
    }

    /**
     * Run by AssembleKt.assemble from setupNavBar. It registers four UI assems with this activity
     * in the order goods state, point edit, page state and generate action, and each setup object
     * picks the container id and the assem class.
     */
    private final class AssembleBlock extends Lambda<Unit> implements Function1<Assembler, Unit> {
        AssembleBlock() {
            super(1);
        }

        public final void configure(Assembler assembler) {
            Intrinsics.checkNotNullParameter(assembler, "$this$assemble");
            assembler.uiContentAssem(AutoGenerateEntryActivity.this, GoodsStateAssemSetup.INSTANCE);
            assembler.uiContentAssem(AutoGenerateEntryActivity.this, PointEditAssemSetup.INSTANCE);
            assembler.uiContentAssem(AutoGenerateEntryActivity.this, PageStateAssemSetup.INSTANCE);
            assembler.uiContentAssem(AutoGenerateEntryActivity.this, GenerateActionAssemSetup.INSTANCE);
        }

        @Override
        public Unit invoke(Assembler assembler) {
            configure(assembler);
            return Unit.INSTANCE;
        }
    }

    @Override
    public ChainType getParentTrackNode() {
        return IReportable.DefaultImpls.getParentTrackNode(this);
    }

    /**
     * Single-property subscription. This method and the overloads below, which take two to five
     * properties, all pass to IVMSubscriber.DefaultImpls with this activity as the subscriber;
     * onChange receives the render receiver followed by the selected values.
     */
    @Override
    public <S extends ViewState, A> Subscription selectSubscribe(AssemViewModel<S> model, KProperty1<S, ? extends A> prop,
            SubscribeParams<ResultState1<A>> config, Function1<? super Throwable, Unit> onFail,
            Function2<? super ProxyRenderState, ? super A, Unit> onChange) {
        return IVMSubscriber.DefaultImpls.selectSubscribe(this, model, prop, config, onFail, onChange);
    }

    /** The view model's async value: the failure, the request and the success each reach this page. */
    public <S extends ViewState, T> Subscription subscribeAsync(AssemViewModel<S> model,
            KProperty1<S, AsyncResult<T>> asyncProp,
            SubscribeParams<ResultState1<AsyncResult<T>>> config,
            Function2<? super ProxyRenderState, ? super Throwable, Unit> onFail,
            Function1<? super ProxyRenderState, Unit> onComplete, Function2<? super ProxyRenderState, ? super T, Unit> onSuccess) {
        // Each callback is wrapped so that it gets getReceiver() as its first argument, read when
        // the callback fires rather than when the subscription is made; the two trailing arguments
        // are passed as null.
        return model.asyncSubscribe(asyncProp, this, config, e -> onFail.invoke(getReceiver(), e), () -> onComplete.invoke(getReceiver()), t -> onSuccess.invoke(getReceiver(), t), null, null);
    }

    @Override
    public <S extends ViewState, A, B> Subscription selectSubscribe(AssemViewModel<S> model, KProperty1<S, ? extends A> prop1,
            KProperty1<S, ? extends B> prop2, SubscribeParams<Pair2<A, B>> config,
            Function1<? super Throwable, Unit> onFail,
            Function3<? super ProxyRenderState, ? super A, ? super B, Unit> onChange) {
        return IVMSubscriber.DefaultImpls.selectSubscribe(this, model, prop1, prop2, config, onFail, onChange);
    }

    @Override
    public <S extends ViewState, A, B, C> Subscription selectSubscribe(AssemViewModel<S> model,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, KProperty1<S, ? extends C> prop3,
            SubscribeParams<ResultState3<A, B, C>> config, Function1<? super Throwable, Unit> onFail,
            Function4<? super ProxyRenderState, ? super A, ? super B, ? super C, Unit> onChange) {
        return IVMSubscriber.DefaultImpls.selectSubscribe(this, model, prop1, prop2, prop3, config, onFail, onChange);
    }

    @Override
    public <S extends ViewState, A, B, C, D> Subscription selectSubscribe(AssemViewModel<S> model,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, KProperty1<S, ? extends C> prop3,
            KProperty1<S, ? extends D> prop4, SubscribeParams<Quad<A, B, C, D>> config,
            Function1<? super Throwable, Unit> onFail,
            Function5<? super ProxyRenderState, ? super A, ? super B, ? super C, ? super D, Unit> onChange) {
        return IVMSubscriber.DefaultImpls.selectSubscribe(this, model, prop1, prop2, prop3, prop4, config, onFail, onChange);
    }

    @Override
    public <S extends ViewState, A, B, C, D, E> Subscription selectSubscribe(AssemViewModel<S> model,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, KProperty1<S, ? extends C> prop3,
            KProperty1<S, ? extends D> prop4, KProperty1<S, ? extends E> prop5,
            SubscribeParams<Quint<A, B, C, D, E>> config, Function1<? super Throwable, Unit> onFail,
            Function6<? super ProxyRenderState, ? super A, ? super B, ? super C, ? super D, ? super E, Unit> onChange) {
        return IVMSubscriber.DefaultImpls.selectSubscribe(this, model, prop1, prop2, prop3, prop4, prop5, config, onFail, onChange);
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        IReportable.DefaultImpls.fillTrackParams(this, params);
    }

    @Override
    public ChainType getReferrerTrackNode() {
        return IReportable.DefaultImpls.getReferrerTrackNode(this);
    }

    @Override
    public ProxyRenderState getReceiver() {
        return IVMSubscriber.DefaultImpls.getReceiver(this);
    }

    @Override
    public ProxyReceiverHolder<ProxyRenderState> getReceiverHolder() {
        return IVMSubscriber.DefaultImpls.getReceiverHolder(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return IVMSubscriber.DefaultImpls.getLifecycleOwner(this);
    }

    @Override
    public LifecycleOwner getSubscriberViewOwner() {
        return IVMSubscriber.DefaultImpls.getSubscriberViewOwner(this);
    }

    @Override
    public LifecycleProvider getSubscribeContext() {
        return IVMSubscriber.DefaultImpls.getSubscribeContext(this);
    }

    /** The receiver a subscription falls back to without a view: this page. */
    public ProxyRenderState getFallbackReceiver() {
        return IVMSubscriber.DefaultImpls.getReceiver(this);
    }

    @Override
    public boolean isSubscribeAllowed() {
        return IVMSubscriber.DefaultImpls.isSubscribeAllowed(this);
    }

    /** Whether a subscription delivers only changed values (the default: no forced updates). */
    public boolean isUniqueOnly() {
        // Inverts the forceUpdate flag of the shared default config: forceUpdate true gives false
        // here, so repeated equal values are delivered too.
        return !SubscribeDefaults.INSTANCE.defaultConfig().getForceUpdate();
    }

    @Override
    public String getPageName() {
        // Fixed page name reported through IReportable.
        return "svc_video_make_content_auto_gen_setup_page";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be stored before the setup helpers run, because each of them reads
        // this.binding and throws if it is still null.
        AutoGenerateEntryActivityBinding inflated = AutoGenerateEntryActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        String str = null;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        // setupNavBar also assembles the assems; it runs after setContentView, so the inflated
        // layout is attached before the assems are placed.
        setupNavBar();
        setupLegalStatement();
        // Keyboard handling is wired last; its callback reads the binding's anchor and scroll
        // views.
        setupKeyboardAdjust();
        BtmSDK btmSDK = BtmSDK.INSTANCE;
        // The token is null when the intent, its extras or the key is missing, and it is then
        // passed to BtmSDK as null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                str = extras.getString("source_btm_token");
            }
        }
        btmSDK.registerBtmPageOnCreate(this, "a8116.b16436", str);
    }

    @Override
    protected void onStop() {
        // Routes through dispatchStop instead of calling super.onStop directly; dispatchStop
        // reaches the superclass method through callSuperOnStop.
        dispatchStop(this);
    }

    /**
     * Lets the static dispatchStop invoke super.onStop, which Java permits only from inside an
     * instance method of this class.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    private final void setupNavBar() {
        AutoGenerateEntryActivityBinding autoGenerateEntryActivityBinding = this.binding;
        if (autoGenerateEntryActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            autoGenerateEntryActivityBinding = null;
        }
        MuxNavBar muxNavBar = autoGenerateEntryActivityBinding.navBar;
        MuxNavBar.NavActions navActions = new MuxNavBar.NavActions();
        ListItemBuilder titleAction = new ListItemBuilder();
        String string = getResources().getString(R.string.auto_generate_tab_title);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…_auto_generate_tab_title)");
        // The title string sits in the center, and the back icon at the start runs FinishAction
        // when tapped.
        muxNavBar.setNavActions(navActions.withCenter(titleAction.withTitle((CharSequence) string)).addStartActions(new ClickableItem[]{(ClickableItem) new ActionBuilder().setIconRes(R.drawable.ic_nav_back).setOnClickListener(new FinishAction())}));
        // Assembling is tied to nav bar setup, so it happens once for each onCreate.
        AssembleKt.assemble(this, new AssembleBlock());
    }

    private final void setupLegalStatement() {
        // The link text comes from the terms string resource; tapping it runs OpenTermsAction.
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) new LinkTextBuilder().setTextRes(R.string.auto_generate_terms_link).setTypography(81).setOnClick(new OpenTermsAction()).setColorAttr(R.attr.auto_generate_link_color).build((Context) this);
        AutoGenerateEntryActivityBinding autoGenerateEntryActivityBinding = this.binding;
        AutoGenerateEntryActivityBinding autoGenerateEntryActivityBinding2 = null;
        if (autoGenerateEntryActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            autoGenerateEntryActivityBinding = null;
        }
        ExpandableTextView expandableTextView = autoGenerateEntryActivityBinding.legalStatement;
        SpanFormatter.Companion formatter = SpanFormatter.Companion;
        String string = getString(R.string.auto_generate_legal_statement_app);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.selle…rate_legal_statement_app)");
        // The legal statement string is the format pattern, and the link span is its argument.
        expandableTextView.setText((CharSequence) formatter.format(string, (Spannable) spannableStringBuilder));
        AutoGenerateEntryActivityBinding autoGenerateEntryActivityBinding3 = this.binding;
        if (autoGenerateEntryActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            autoGenerateEntryActivityBinding2 = autoGenerateEntryActivityBinding3;
        }
        // Set after the text, so that taps on the link span are handled by the view.
        autoGenerateEntryActivityBinding2.legalStatement.setMovementMethod(MovementMethods.INSTANCE);
    }

    /**
     * Click handler for the terms link; invoke returns Unit, as Function0 requires.
     */
    private final class OpenTermsAction extends Lambda<Unit> implements Function0<Unit> {
        OpenTermsAction() {
            super(0);
        }

        public final void openTerms() {
            // The terms' address is resolved on every tap. The argument after PolicyType.TOS (the region)
            // keeps its declared default.
            RouteNavigator.open(AutoGenerateEntryActivity.this, ProtocolUrlResolver.INSTANCE.resolve(PolicyType.TOS, null));
        }

        @Override
        public Unit invoke() {
            openTerms();
            return Unit.INSTANCE;
        }
    }

    private final void setupKeyboardAdjust() {
        // findActivity may return null; in that case no keyboard listener is set and
        // keyboardVisibilityUtil stays null.
        FragmentActivity hostActivity = AssemExtensions.findActivity(this);
        if (hostActivity != null) {
            FragmentActivity fragmentActivity = hostActivity;
            final Rect rect = new Rect();
            // Posted to the decor view, so the visible frame is read on a later main-thread pass
            // rather than immediately, into a rect captured by the lambda.
            fragmentActivity.getWindow().getDecorView().post(() -> updateVisibleFrame(fragmentActivity, rect));
            // Built in adjust-resize mode; the util calls KeyboardScrollAdjuster with a visibility
            // flag and the keyboard height.
            this.keyboardVisibilityUtil = new KeyBoardVisibilityUtil(fragmentActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, new KeyboardScrollAdjuster(fragmentActivity, this));
        }
    }

    private static final void updateVisibleFrame(FragmentActivity fragmentActivity, Rect rect) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "$it");
        Intrinsics.checkNotNullParameter(rect, "$outRect");
        // Fills rect with the part of the window that is not covered by system UI such as the
        // keyboard.
        fragmentActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    }
}
