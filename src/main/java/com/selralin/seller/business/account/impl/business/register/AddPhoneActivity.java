/*
 * Shows the bind-phone flow in a full-screen container: onCreate places an AddPhoneFragment with
 * send-code type BIND_PHONE there, then observes LoginViewModel. When the view model emits a login
 * or register page route, the loading dialog closes and the route's fragment is stacked over the
 * hidden phone fragment. The loading flag in the state shows or hides that same dialog. Back
 * presses only pop this fragment stack, and onDestroy removes the BindPhonePopup popup.
 */
package com.selralin.seller.business.account.impl.business.register;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import torravan.SubscribeDefaults;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.quadador.i18n.library.popupmanager.AssisterKt;
import com.selralin.seller.business.account.impl.R;
import loginstate.PageRoute;
import accountmodel.SendCodeType;
import com.selralin.seller.business.account.impl.business.login.LoginViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.Unit;

import activityconfig.ModuleConfigRegistry;
import activityscope.ModuleScope;
import ui.touch.TransactionHelper;

public final class AddPhoneActivity extends AbsAssemActivity {
    /**
     * Lazy handle to LoginViewModel. This activity is passed as both the host and the store
     * source, so the view model is scoped to this activity.
     */
    private final AssemVMLazy viewModelDelegate;

    public AddPhoneActivity() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(LoginViewModel.class);
        AddPhoneAssemNameProvider nameProvider = new AddPhoneAssemNameProvider(viewModelClass);
        ViewModelConfigIdentity viewModelConfigIdentity = ViewModelConfigIdentity.INSTANCE;
        this.viewModelDelegate = new AssemVMLazy(() -> viewModelClass, nameProvider, AssemblerViewModelProvider.INSTANCE, new HostActivityGetter(this), new ViewModelStoreGetter(this), AddPhoneViewModelFactoryProvider.INSTANCE, viewModelConfigIdentity, null, null, null);
    }

    // Stops the activity, then flushes a pre-draw pass so a pending enter transition cannot crash.
    public static void stopAndDispatchPreDraw(AddPhoneActivity activity) {
        // Goes through callSuperOnStop because onStop routes here; calling onStop instead would
        // recurse.
        activity.callSuperOnStop();
        // The flush runs only when EnterTransitionCrashOptimizer has a context and the device is
        // on API 21 or newer. Any Throwable it raises is dropped.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {}
        }
    }

    private final LoginViewModel loginViewModel() {
        return (LoginViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Handles each route from either observed LiveData and ignores null. For any other route it
     * dismisses the dialog, hides the phone fragment and adds the route's fragment to the
     * container on the back stack, so a back press returns to the phone fragment.
     */
    private static final void handleLoginEvent(MuxLoadingDialog muxLoadingDialog, AddPhoneActivity addPhoneActivity, AddPhoneFragment addPhoneFragment, PageRoute loginEvent) {
        Intrinsics.checkNotNullParameter(muxLoadingDialog, "$loadingDialog");
        Intrinsics.checkNotNullParameter(addPhoneActivity, "this$0");
        Intrinsics.checkNotNullParameter(addPhoneFragment, "$addPhoneFragment");
        if (loginEvent != null) {
            muxLoadingDialog.dismiss();
            TransactionHelper transactionHelper = TransactionHelper.INSTANCE;
            FragmentTransaction beginTransaction = addPhoneActivity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
            transactionHelper.prepare(beginTransaction);
            beginTransaction.hide(addPhoneFragment).add(R.id.container, loginEvent.getFragment()).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public Function1<ModuleConfigRegistry<ModuleScope>, Unit> getConfigurator() {
        return BackConfigurator.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built in code and given R.id.container, so both the first replace and every later route
        // fragment land in this one view.
        FrameLayout frameLayout = new FrameLayout(this);
        int i = R.id.container;
        frameLayout.setId(i);
        frameLayout.setFitsSystemWindows(true);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        setContentView(frameLayout);
        AddPhoneFragment addPhoneFragment = new AddPhoneFragment();
        addPhoneFragment.setSendCodeType(SendCodeType.BIND_PHONE);
        getSupportFragmentManager().beginTransaction().replace(i, addPhoneFragment).commitAllowingStateLoss();
        MuxLoadingDialog muxLoadingDialog = new MuxLoadingDialog(this);
        AddPhoneActivity activity = this;
        Observer<PageRoute> observer = loginEvent -> handleLoginEvent(muxLoadingDialog, activity, addPhoneFragment, loginEvent);
        loginViewModel().getLoginPage().observe(this, observer);
        loginViewModel().getRegisterPage().observe(this, observer);
        // Watches only the loading field, through LoadingStateProperty. LoadingDialogToggle shows
        // the dialog on true and hides it on false.
        selectSubscribe(loginViewModel(), LoadingStateProperty.INSTANCE, SubscribeDefaults.INSTANCE.defaultConfig(), null, new LoadingDialogToggle(muxLoadingDialog));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssisterKt.removePopupById("BindPhonePopup");
    }

    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        stopAndDispatchPreDraw(this);
    }
}
