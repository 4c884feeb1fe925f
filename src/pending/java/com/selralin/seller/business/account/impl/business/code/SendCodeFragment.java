/*
 * Drives a phone verification-code screen: it shows the number the code was sent to, auto-submits
 * once four characters are typed, and runs a countdown before allowing a resend.
 * Companion.newInstance stores the phone, the starting countdown and the scene in the arguments,
 * and several getters read them back later. onViewCreated runs setupViews first, which creates the
 * shared loadingDialog and input listeners, and then subscribeViewModels, which starts the
 * countdown and attaches observers. The code input starts login, register or phone binding on
 * SendCodeViewModel by scene. The observers on that view model's request states show or dismiss
 * loadingDialog, show error tips, or leave for home or password creation.
 */
package com.selralin.seller.business.account.impl.business.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bytedance.assem.arch.viewModel.ViewModelLazy;
import torravan.AssemScope2;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.android.magellan.basecomponent.ui.page.PageConfigScope;
import com.bytedance.i18n.android.magellan.basecomponent.ui.page.config.PageConfig;
import com.bytedance.i18n.android.magellan.mux.dialog.BaseAppCompatDialog;
import com.bytedance.i18n.android.magellan.mux.input.KeyboardHelper;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.navigation.action.IconAction;
import navaction.NavAction;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.bytedance.i18n.magellan.infra.account_wrapper.manager.model.AccountUser;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.i18n.magellan.viewbinding.FragmentViewBinding;
import com.bytedance.i18n.magellan.viewbinding.ViewBindingProperty;
import com.bytedance.tiktok.proxy.SubscriberProxy;
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment;
import com.selralin.seller.business.account.impl.business.error.AccountException;
import com.selralin.seller.business.account.impl.business.helper.ErrorTipHelper;
import com.selralin.seller.business.account.impl.business.helper.HomeNavigator;
import com.selralin.seller.business.account.impl.business.login.LoginType;
import com.selralin.seller.business.account.impl.business.login.LoginViewModel;
import com.selralin.seller.business.account.impl.business.login.view.CodeInputView;
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity;
import com.selralin.seller.business.account.impl.business.register.RegisterScene;
import com.selralin.seller.business.account.impl.business.tracker.LoginTracker;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.databinding.AccountSendCodeFragmentBinding;
import com.selralin.seller.feature.account.resources.R;
import com.selralin.seller.business.account.service.IAccountService;
import com.selralin.seller.feature.region.data.model.RegionInfo;

import shared.lib.core.event.account.login.data.AccountEvent;
import app.registry.ServiceRegistry;
import shared.lib.core.ui.mux.text.color.ColorResolver;
import shared.lib.core.ui.mux.text.span.MuxSpannable;
import shared.lib.core.ui.mux.text.span.SpanBuilder;
import shared.lib.core.ui.mux.text.span.SpanFormatter;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public class SendCodeFragment extends AbsLoginFragment {
    /**
     * Holds one property reference, for binding; getBinding passes element 0 of it to
     * bindingDelegate.
     */
    static final KProperty<Object>[] delegatedProperties;
    public static final Companion Companion;
    private MuxLoadingDialog loadingDialog;
    /**
     * The binding comes from this fragment's view through this delegate; getBinding is the only
     * reader.
     */
    private final ViewBindingProperty bindingDelegate = FragmentViewBinding.viewBinding(this, SendCodeFragment$bindingFactory.INSTANCE);
    /**
     * Lazily resolved; nothing is built until getSendCodeViewModel first calls getValue.
     */
    private final ViewModelLazy sendCodeViewModelDelegate;
    /**
     * Lazily resolved like sendCodeViewModelDelegate; the constructor chooses which owner and host
     * objects it is built with.
     */
    private final ViewModelLazy loginViewModelDelegate;

    static {
        // The array length matches the single delegated property, binding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SendCodeFragment.class, "binding",
                "getBinding()Lcom/selralin/seller/business/account/impl/databinding/AccountSendCodeFragmentBinding;",
                0);
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
        Companion = new Companion(null);
    }

    /**
     * Holds the factory method; the static block creates the single Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The three bundle keys written here are the same ones getSendCodeType,
         * subscribeViewModels and setupViews read back. phoneNumber and sendCodeType must be
         * non-null or the checks below throw. countDown is the starting value of the countdown,
         * which the screen shows with an "s" suffix.
         */
        public final Fragment newInstance(String phoneNumber, int countDown, RegisterScene sendCodeType) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Intrinsics.checkNotNullParameter(sendCodeType, "sendCodeType");
            Fragment fragment = new SendCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_PHONE_SEND_CODE", phoneNumber);
            bundle.putInt("EXTRA_COUNT_DOWN", countDown);
            bundle.putSerializable("EXTRA_SEND_CODE_TYPE", sendCodeType);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These static accessors are how the local observer and listener classes below reach this
     * fragment's private state.
     */
    public static final MuxLoadingDialog loadingDialogOf(SendCodeFragment sendCodeFragment) {
        return sendCodeFragment.loadingDialog;
    }

    public static final LoginViewModel loginViewModelOf(SendCodeFragment sendCodeFragment) {
        return sendCodeFragment.getLoginViewModel();
    }

    public static final RegisterScene sendCodeTypeOf(SendCodeFragment sendCodeFragment) {
        return sendCodeFragment.getSendCodeType();
    }

    public static final SendCodeViewModel sendCodeViewModelOf(SendCodeFragment sendCodeFragment) {
        return sendCodeFragment.getSendCodeViewModel();
    }

    /**
     * Builds both view model delegates without creating either view model. Each gets the target
     * class, a key built from that class, argument and saved-state providers, and owner and
     * store-owner objects that wrap this fragment.
     */
    public SendCodeFragment() {
        KClass sendCodeClass = Reflection.getOrCreateKotlinClass(SendCodeViewModel.class);
        SendCodeFragment$sendCodeViewModelKey sendCodeKey = new SendCodeFragment$sendCodeViewModelKey(sendCodeClass);
        SendCodeFragment$sendCodeViewModelState sendCodeState = SendCodeFragment$sendCodeViewModelState.INSTANCE;
        this.sendCodeViewModelDelegate = new ViewModelLazy<>(sendCodeClass, sendCodeKey,
                SendCodeFragment$sendCodeViewModelArguments.INSTANCE, new SendCodeFragment$sendCodeViewModelOwner(this),
                new SendCodeFragment$sendCodeViewModelStoreOwner(this), SendCodeFragment$sendCodeViewModelSavedState.INSTANCE,
                sendCodeState, null, null, 384, null);
        // The scope value decides which set of helper objects the login view model delegate is
        // built with.
        AssemScope2.Current scope = AssemScope2.Current.INSTANCE;
        KClass loginClass = Reflection.getOrCreateKotlinClass(LoginViewModel.class);
        SendCodeFragment$loginViewModelKey loginKey = new SendCodeFragment$loginViewModelKey(loginClass);
        SendCodeFragment$loginViewModelState loginState = SendCodeFragment$loginViewModelState.INSTANCE;
        ViewModelLazy loginDelegate;
        if (Intrinsics.areEqual(scope, scope)) {
            // Unlike the send-code delegate, this one also gets host and host-store-owner objects
            // built from this fragment.
            loginDelegate = new ViewModelLazy<>(loginClass, loginKey, SendCodeFragment$loginViewModelArguments.INSTANCE,
                    new SendCodeFragment$loginViewModelOwner(this), new SendCodeFragment$loginViewModelStoreOwner(this),
                    SendCodeFragment$loginViewModelSavedState.INSTANCE, loginState,
                    new SendCodeFragment$loginViewModelHost(this), new SendCodeFragment$loginViewModelHostStoreOwner(this));
        } else {
            // Only a null scope or FragmentScope may reach the alternative construction; any other
            // scope throws IllegalArgumentException.
            if (scope != null && !Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            // This construction uses the parent-prefixed helper objects instead of the ones above.
            loginDelegate = new ViewModelLazy<>(loginClass, loginKey, SendCodeFragment$parentLoginViewModelArguments.INSTANCE,
                    new SendCodeFragment$parentLoginViewModelOwner(this),
                    new SendCodeFragment$parentLoginViewModelStoreOwner(this),
                    SendCodeFragment$parentLoginViewModelSavedState.INSTANCE, loginState,
                    new SendCodeFragment$parentLoginViewModelHost(this),
                    new SendCodeFragment$parentLoginViewModelHostStoreOwner(this));
        }
        this.loginViewModelDelegate = loginDelegate;
    }

    private final LoginViewModel getLoginViewModel() {
        return (LoginViewModel) this.loginViewModelDelegate.getValue();
    }

    /**
     * Returns RegisterScene.LOGIN when there are no arguments, when the key is absent, or when the
     * stored value is not a RegisterScene. Only a real RegisterScene value overrides that default.
     */
    private final RegisterScene getSendCodeType() {
        Bundle arguments = getArguments();
        RegisterScene sendCodeType = null;
        Serializable serializable;
        if (arguments == null) {
            serializable = null;
        } else {
            serializable = arguments.getSerializable("EXTRA_SEND_CODE_TYPE");
        }
        if (serializable instanceof RegisterScene) {
            sendCodeType = (RegisterScene) serializable;
        }
        return sendCodeType == null ? RegisterScene.LOGIN : sendCodeType;
    }

    private final SendCodeViewModel getSendCodeViewModel() {
        return (SendCodeViewModel) this.sendCodeViewModelDelegate.getValue();
    }

    /**
     * Reads the countdown and phone from the arguments, starts the countdown, then attaches every
     * observer and sets the area code. It must run after setupViews, because the observers use
     * loadingDialog and the input listeners that setupViews sets up.
     */
    private final void subscribeViewModels() {
        Integer num;
        // getInt returns 0 for a missing key, so num is null only when the whole argument bundle
        // is missing. In that case checkNotNull throws.
        Bundle arguments = getArguments();
        if (arguments != null) {
            num = Integer.valueOf(arguments.getInt("EXTRA_COUNT_DOWN"));
        } else {
            num = null;
        }
        Intrinsics.checkNotNull(num);
        int intValue = num.intValue();
        Bundle arguments2 = getArguments();
        // A missing phone argument makes the following check throw, so newInstance is the expected
        // way to create this fragment.
        final String phone = arguments2 != null ? arguments2.getString("EXTRA_PHONE_SEND_CODE") : null;
        Intrinsics.checkNotNull(phone);
        Intrinsics.checkNotNullExpressionValue(phone, "arguments?.getString(EXTRA_PHONE)!!");
        getSendCodeViewModel().startCountDown(intValue);
        // Repaints the resend label on each countdown value. While the value is above zero it
        // shows the remaining time. At zero or below it turns into a tappable resend action.
        final class CountDownObserver extends Lambda implements Function2 {
            public final void onCountDown(SubscriberProxy $this$selectSubscribe, int countDown) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                // 0xFF000000, opaque black. This is the fallback color when there is no context or
                // the color resource does not resolve.
                int color = -16777216;
                if (countDown > 0) {
                    TextView resendCountdown = SendCodeFragment.this.getBinding().resendCountdown;
                    Context context = SendCodeFragment.this.getContext();
                    if (context != null) {
                        Integer resolvedColor = ColorResolver.resolveColor(context, R.color.countdown_text);
                        if (resolvedColor != null) {
                            color = resolvedColor;
                        }
                    }
                    resendCountdown.setTextColor(color);
                    SendCodeFragment.this.getBinding().resendCountdown.setMuxFont(51);
                    TextView countdownText = SendCodeFragment.this.getBinding().resendCountdown;
                    SpanFormatter.Companion formatter = SpanFormatter.Companion;
                    String string = SendCodeFragment.this.getString(R.string.code_countdown_btn_lowercase);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.SC_co\u2026_countdown_btn_lowercase)");
                    Spannable[] spannables = new Spannable[1];
                    // For countDown 42 this span reads "42s". SpanFormatter then inserts it into
                    // the code_countdown_btn_lowercase string, styled separately from the
                    // surrounding text.
                    MuxSpannable seconds = new MuxSpannable(countDown + "s");
                    seconds.setMuxFont(52);
                    Unit unit = Unit.INSTANCE;
                    spannables[0] = seconds;
                    countdownText.setText(formatter.format(string, spannables));
                    View countdownView = SendCodeFragment.this.getBinding().resendCountdown;
                    Intrinsics.checkNotNullExpressionValue(countdownView, "binding.resendCountdown");
                    // A new listener replaces the previous one on every tick, so the label always
                    // carries the listener for its current state.
                    countdownView.setOnClickListener(new SendCodeFragment$CountingClickListener(300L));
                } else {
                    // Reached when the countdown hits zero, or any value at or below it. This
                    // branch switches the label to the resend text and highlight color.
                    TextView resendCountdown = SendCodeFragment.this.getBinding().resendCountdown;
                    Context context = SendCodeFragment.this.getContext();
                    if (context != null) {
                        Integer resolvedColor = ColorResolver.resolveColor(context, R.color.highlight_text);
                        if (resolvedColor != null) {
                            color = resolvedColor;
                        }
                    }
                    resendCountdown.setTextColor(color);
                    SendCodeFragment.this.getBinding().resendCountdown.setMuxFont(52);
                    SendCodeFragment.this.getBinding().resendCountdown.setText(SendCodeFragment.this.getString(R.string.resend_code));
                    View resendView = SendCodeFragment.this.getBinding().resendCountdown;
                    Intrinsics.checkNotNullExpressionValue(resendView, "binding.resendCountdown");
                    SendCodeFragment fragment = SendCodeFragment.this;
                    String resendPhone = phone;
                    // The resend listener captures the phone read above, so the resend goes to the
                    // same number the screen was opened with.
                    resendView.setOnClickListener(new SendCodeFragment$ResendClickListener(300L, fragment, resendPhone));
                }
            }

            @Override
            public Object invoke(Object receiver, Object value) {
                onCountDown((SubscriberProxy) receiver, ((Number) value).intValue());
                return Unit.INSTANCE;
            }

            CountDownObserver() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(this, getSendCodeViewModel(),
                SendCodeFragment$countDownSelector.INSTANCE, null, null, new CountDownObserver(), 6, null);
        // Fills the input with a code that the view model delivers, for example one received
        // automatically.
        final class CodeObserver extends Lambda implements Function2 {
            private static final void fillCode(SendCodeFragment this$0, String $code) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($code, "$code");
                // The fill runs later through post, and by then the fragment may be detached or
                // its view gone. Writing to the binding in that case is skipped.
                if (this$0.isAdded() && this$0.getView() != null) {
                    this$0.getBinding().inputCodeView.setText($code);
                }
            }

            public final void onCode(SubscriberProxy $this$selectSubscribe, String code) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                Intrinsics.checkNotNullParameter(code, "code");
                // setText fires the input's TextWatcher, which submits four-character input.
                // Skipping the fill when the field already holds this code avoids a second
                // submission of the same value.
                if (!Intrinsics.areEqual(String.valueOf(SendCodeFragment.this.getBinding().inputCodeView.getText()), code)) {
                    EditText codeInput = SendCodeFragment.this.getBinding().inputCodeView;
                    SendCodeFragment fragment = SendCodeFragment.this;
                    codeInput.post(() -> fillCode(fragment, code));
                }
                // The code is consumed by clearing it in the view model once it has been handled,
                // whether or not the field was filled.
                SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this).setReceivedCode(null);
            }

            @Override
            public Object invoke(Object receiver, Object value) {
                onCode((SubscriberProxy) receiver, (String) value);
                return Unit.INSTANCE;
            }

            CodeObserver() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(this, getSendCodeViewModel(),
                SendCodeFragment$codeSelector.INSTANCE, null, null, new CodeObserver(), 6, null);
        // Handles a failed login or register request. Only an AccountException shows the error tip
        // and marks the input as invalid. Any failure dismisses the loading dialog.
        final class LoginFailObserver extends Lambda implements Function2 {
            public final void onFail(SubscriberProxy $this$asyncSubscribe, Throwable it) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                Intrinsics.checkNotNullParameter(it, "it");
                if (it instanceof AccountException) {
                    SendCodeFragment.this.getBinding().errorTip.setVisibility(0);
                    SendCodeFragment.this.getBinding().inputCodeView.showError();
                    ErrorTipHelper.Companion.showError((AccountException) it, null, null,
                            SendCodeFragment.this.getBinding().errorTip, null);
                }
                BaseAppCompatDialog dialog = SendCodeFragment.loadingDialogOf(SendCodeFragment.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public Object invoke(Object receiver, Object error) {
                onFail((SubscriberProxy) receiver, (Throwable) error);
                return Unit.INSTANCE;
            }

            LoginFailObserver() {
                super(2);
            }
        }
        // Clears any earlier input error and shows the loading dialog while the request is in
        // flight. Nothing is shown if setupViews has not yet created the dialog.
        final class LoginLoadingObserver extends Lambda implements Function1 {
            public final void onLoading(SubscriberProxy $this$asyncSubscribe) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                SendCodeFragment.this.getBinding().inputCodeView.clearError();
                BaseAppCompatDialog dialog = SendCodeFragment.loadingDialogOf(SendCodeFragment.this);
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public Object invoke(Object receiver) {
                onLoading((SubscriberProxy) receiver);
                return Unit.INSTANCE;
            }

            LoginLoadingObserver() {
                super(1);
            }
        }
        // On success, a Register page that carries register extras is reported to the login view
        // model first. Navigation then depends on the scene and on whether the current user has a
        // password.
        final class LoginSuccessObserver extends Lambda implements Function2 {
            public final void onSuccess(SubscriberProxy $this$asyncSubscribe, AccountUser user) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                if (SendCodeFragment.loginViewModelOf(SendCodeFragment.this).getState().getPageInfo().getType()
                        == LoginType.Register
                        && SendCodeFragment.loginViewModelOf(SendCodeFragment.this).getRegisterExtra() != null) {
                    SendCodeFragment.loginViewModelOf(SendCodeFragment.this).onRegisterSuccess();
                }
                // Only the REGISTER scene checks the current user. LOGIN, BIND_PHONE and any other
                // scene go straight to home.
                if (SendCodeFragment.sendCodeTypeOf(SendCodeFragment.this) == RegisterScene.REGISTER) {
                    AccountUser currentUser = ServiceRegistry.getService(IAccountService.class,
                            "com/selralin/seller/business/account/service/IAccountService").getCurrentUser();
                    // A newly registered account without a password is asked to create one first
                    if (currentUser != null && !currentUser.hasPassword()) {
                        Fragment fragment = SendCodeFragment.this;
                        // Marks the password screen as entered from login through the enter_from
                        // extra.
                        Intent intent = new Intent(SendCodeFragment.this.getContext(), CreatePasswordActivity.class);
                        intent.putExtra("enter_from", "login");
                        fragment.startActivity(intent);
                    } else {
                        HomeNavigator.openHome$default(HomeNavigator.INSTANCE, SendCodeFragment.this.getActivity(), null, 2, null);
                    }
                } else {
                    HomeNavigator.openHome$default(HomeNavigator.INSTANCE, SendCodeFragment.this.getActivity(), null, 2, null);
                }
                // The hosting activity is finished after navigating in every branch, so the code
                // screen is not left on the back stack.
                Activity activity = SendCodeFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                BaseAppCompatDialog dialog = SendCodeFragment.loadingDialogOf(SendCodeFragment.this);
                if (dialog != null) {
                    dialog.dismiss();
                }
                SendCodeFragment.this.getBinding().inputCodeView.clearError();
            }

            @Override
            public Object invoke(Object receiver, Object user) {
                onSuccess((SubscriberProxy) receiver, (AccountUser) user);
                return Unit.INSTANCE;
            }

            LoginSuccessObserver() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.asyncSubscribe$default(this, getSendCodeViewModel(),
                SendCodeFragment$loginRequestSelector.INSTANCE, null, new LoginFailObserver(), new LoginLoadingObserver(),
                new LoginSuccessObserver(), 2, null);
        // Dismisses the loading dialog whenever any AccountEvent arrives on the application-wide
        // event bus.
        final class SendCodeEventObserver extends Lambda implements Function1 {
            public final void onEvent(AccountEvent event) {
                Intrinsics.checkNotNullParameter(event, "it");
                BaseAppCompatDialog dialog = SendCodeFragment.loadingDialogOf(SendCodeFragment.this);
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
            }

            @Override
            public Object invoke(Object event) {
                onEvent((AccountEvent) event);
                return Unit.INSTANCE;
            }

            SendCodeEventObserver() {
                super(1);
            }
        }
        SendCodeEventObserver sendCodeEventObserver = new SendCodeEventObserver();
        // Events are delivered on the main dispatcher's immediate variant, only while this
        // fragment is at least STARTED, because the state passed is STARTED.
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain().getImmediate();
        Lifecycle.State state = Lifecycle.State.STARTED;
        EventBusCore eventBusCore = ApplicationScopeViewModelProvider.INSTANCE.getApplicationScopeViewModel(EventBusCore.class);
        String name = AccountEvent.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
        eventBusCore.observeEvent(this, name, state, dispatcher, false, sendCodeEventObserver);
        // Handles a failed resend request: it hides the resend spinner (INVISIBLE) and shows the
        // countdown label again (VISIBLE).
        final class SendCodeFailObserver extends Lambda implements Function2 {
            public final void onFail(SubscriberProxy $this$asyncSubscribe, Throwable it) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                Intrinsics.checkNotNullParameter(it, "it");
                SendCodeFragment.this.getBinding().resendLoading.setVisibility(4);
                SendCodeFragment.this.getBinding().resendCountdown.setVisibility(0);
            }

            @Override
            public Object invoke(Object receiver, Object error) {
                onFail((SubscriberProxy) receiver, (Throwable) error);
                return Unit.INSTANCE;
            }

            SendCodeFailObserver() {
                super(2);
            }
        }
        // While a resend is in flight the spinner is VISIBLE and the label INVISIBLE. INVISIBLE
        // keeps its layout space, so the row does not shift.
        final class SendCodeLoadingObserver extends Lambda implements Function1 {
            public final void onLoading(SubscriberProxy $this$asyncSubscribe) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                SendCodeFragment.this.getBinding().resendLoading.setVisibility(0);
                SendCodeFragment.this.getBinding().resendCountdown.setVisibility(4);
            }

            @Override
            public Object invoke(Object receiver) {
                onLoading((SubscriberProxy) receiver);
                return Unit.INSTANCE;
            }

            SendCodeLoadingObserver() {
                super(1);
            }
        }
        // Handles a successful resend with the same view swap as a failure. The new countdown then
        // drives the label text through the countdown observer.
        final class SendCodeSuccessObserver extends Lambda implements Function2 {
            public final void onSuccess(SubscriberProxy $this$asyncSubscribe, Object it) {
                Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
                Intrinsics.checkNotNullParameter(it, "it");
                SendCodeFragment.this.getBinding().resendLoading.setVisibility(4);
                SendCodeFragment.this.getBinding().resendCountdown.setVisibility(0);
            }

            @Override
            public Object invoke(Object receiver, Object result) {
                onSuccess((SubscriberProxy) receiver, result);
                return Unit.INSTANCE;
            }

            SendCodeSuccessObserver() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.asyncSubscribe$default(this, getSendCodeViewModel(),
                SendCodeFragment$sendCodeRequestSelector.INSTANCE, null, new SendCodeFailObserver(),
                new SendCodeLoadingObserver(), new SendCodeSuccessObserver(), 2, null);
        // The phone argument is "<area code>-<number>"
        getSendCodeViewModel().setAreaCode((String) i.y.p.J(StringsKt.split$default(phone, new String[]{"-"}, false, 0, 6, null)));
    }

    /**
     * Creates loadingDialog, shows and focuses the code input with the keyboard, and writes the
     * subtitle with the phone. It also wires the auto-submit watcher, the email-ticket action and
     * the back button, and hides the email ticket for phone binding.
     */
    private final void setupViews(View view) {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Every observer that shows or dismisses loadingDialog depends on it being created here,
        // before subscribeViewModels runs.
        this.loadingDialog = new MuxLoadingDialog(requireContext);
        // Starts with the countdown label VISIBLE and the resend spinner INVISIBLE. The resend
        // request observers later swap these two.
        getBinding().resendCountdown.setVisibility(0);
        getBinding().resendLoading.setVisibility(4);
        getBinding().inputCodeView.setFocusableInTouchMode(true);
        getBinding().inputCodeView.requestFocus();
        Bundle arguments = getArguments();
        String string = null;
        if (arguments != null) {
            string = arguments.getString("EXTRA_PHONE_SEND_CODE");
        }
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "arguments?.getString(EXTRA_PHONE)!!");
        LoginTitleArea loginTitleArea = getBinding().titleArea;
        SpanFormatter.Companion formatter = SpanFormatter.Companion;
        String string2 = getString(R.string.enter_code_sent_to_phone);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.selle\u2026enter_code_sent_to_phone)");
        // The phone is rendered as a highlighted span and inserted into the
        // enter_code_sent_to_phone string to form the subtitle.
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(string);
        spanBuilder.setColorRes(R.color.highlight_text);
        spanBuilder.setMuxFont(51);
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        loginTitleArea.setSubtitle(formatter.format(string2, (Spannable) spanBuilder.build(requireContext2)));
        KeyboardHelper keyboardHelper = KeyboardHelper.INSTANCE;
        CodeInputView codeInputView = getBinding().inputCodeView;
        Intrinsics.checkNotNullExpressionValue(codeInputView, "binding.inputCodeView");
        KeyboardHelper.showKeyboard$default(keyboardHelper, codeInputView, this, 0L, 2, null);
        final class EmailTicketAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // Sends an analytics event named email_ticket with this page's event context when
                // the ticket entry is tapped.
                EventSender.newEvent(SendCodeFragment.this.getEventContext(), "email_ticket").send();
            }

            EmailTicketAction() {
                super(0);
            }
        }
        getBinding().emailTicket.setOnTicketClick(new EmailTicketAction());
        TextView textView = getBinding().inputCodeView;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.inputCodeView");
        final String phone = string;
        // Auto-submits the code with no separate button. This also fires when CodeObserver fills
        // the field programmatically.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String code = editable.toString();
                    // The code is submitted as soon as all four digits are entered
                    if (code.length() == 4) {
                        RegisterScene sendCodeType = SendCodeFragment.sendCodeTypeOf(SendCodeFragment.this);
                        switch (sendCodeType) {
                            case REGISTER:
                                // The second argument records whether the view model holds a
                                // prefilled code.
                                LoginTracker.INSTANCE.trackCodeSubmit("sign_up_send_code",
                                        SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this).getPrefilledCode() != null);
                                // Registration also sends the region code taken from the login
                                // view model's current region value.
                                SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this)
                                        .register(phone, code,
                                        ((RegionInfo) SendCodeFragment.loginViewModelOf(SendCodeFragment.this).getRegion()
                                        .getValue()).getRegionCode());
                                break;
                            case LOGIN:
                                LoginTracker.INSTANCE.trackCodeSubmit("login_send_code",
                                        SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this).getPrefilledCode() != null);
                                SendCodeViewModel.login$default(SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this), phone, code, null, 4, null);
                                break;
                            // Phone binding sends only phone and code, and records no tracking
                            // event.
                            case BIND_PHONE:
                                SendCodeFragment.sendCodeViewModelOf(SendCodeFragment.this).bindPhone(phone, code);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        getBinding().titleArea.showNavBar();
        MuxNavBar muxNavBar = getBinding().titleArea.getBinding().navBar;
        MuxNavBar.NavConfig navConfig = new MuxNavBar.NavConfig();
        NavAction[] navActions = new NavAction[1];
        IconAction backIcon = new IconAction();
        backIcon.setIcon(R.drawable.ic_back);
        final class BackAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // Pops this fragment's back stack when it has entries. Otherwise the back press
                // goes to the hosting activity, if one is attached.
                if (SendCodeFragment.this.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    SendCodeFragment.this.getParentFragmentManager().popBackStack();
                } else {
                    ComponentActivity activity = SendCodeFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }

            BackAction() {
                super(0);
            }
        }
        backIcon.setOnClick(new BackAction());
        navActions[0] = backIcon;
        navConfig.setStartActions(navActions);
        muxNavBar.setNavActions(navConfig);
        View view2 = getBinding().emailTicket;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.emailTicket");
        // The email ticket entry is GONE for BIND_PHONE, so it takes no space, and VISIBLE for
        // every other scene.
        view2.setVisibility(getSendCodeType() == RegisterScene.BIND_PHONE ? 8 : 0);
    }

    /**
     * Fragment view binding; used only while the view exists, as in fillCode, which checks getView
     * first.
     */
    public final AccountSendCodeFragmentBinding getBinding() {
        return (AccountSendCodeFragmentBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public Function1<PageConfigScope<PageConfig>, Unit> getPageConfigurator() {
        return SendCodeFragment$pageConfigurator.INSTANCE;
    }

    @Override
    public String getPageName() {
        // Page identifier reported for this screen.
        return "phone_send_code_page";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates without attaching to the container, as a fragment view must; the fragment
        // manager adds it.
        return layoutInflater.inflate(R.layout.account_send_code_fragment, viewGroup, false);
    }

    /**
     * Closes the loading dialog if it is still showing, so it does not stay on screen after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseAppCompatDialog baseAppCompatDialog = this.loadingDialog;
        if (baseAppCompatDialog != null) {
            baseAppCompatDialog.dismiss();
        }
    }

    /**
     * While paused, the window uses SOFT_INPUT_ADJUST_PAN (32), panning the content for the
     * keyboard instead of resizing.
     */
    @Override
    public void onPause() {
        Window window;
        super.onPause();
        Activity activity = getActivity();
        if (activity != null && (window = activity.getWindow()) != null) {
            window.setSoftInputMode(32);
        }
    }

    /**
     * While resumed, the window uses SOFT_INPUT_ADJUST_RESIZE (16), so the layout resizes around
     * the keyboard opened on the code input.
     */
    @Override
    public void onResume() {
        Window window;
        super.onResume();
        Activity activity = getActivity();
        if (activity != null && (window = activity.getWindow()) != null) {
            window.setSoftInputMode(16);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        setupViews(view);
        subscribeViewModels();
    }
}
