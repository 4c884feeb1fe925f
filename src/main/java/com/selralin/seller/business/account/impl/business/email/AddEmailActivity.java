/*
 * Hosts the add-email flow as a stack of fragments in a container built in code, driven by an
 * activity-scoped AddEmailVM. onCreate shows an EmailInputFragment carrying the intent extras,
 * then observes the view model's fragment LiveData; each emitted fragment is added over the first
 * one and pushed onto the back stack. Back presses pop that stack first, and when it empties the
 * view model's email state is reset. finish reads the view model's email result and posts an
 * EmailResultEvent on the application-scoped event bus, then follows next_schema on success or may
 * finish the previous activity on cancel.
 */
package com.selralin.seller.business.account.impl.business.email;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import assem.viewmodel.SuccessState;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import app.activity.ActivityTracker;
import ui.touch.TransactionHelper;
import com.bytedance.router.SmartRouter;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.selralin.seller.business.account.R;

import router.RouteNavigator;
import immersion.ImmersionBarBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.Collections;
import java.util.Map;

import accountevent.EmailResultEvent;

public final class AddEmailActivity extends AbsAssemActivity {
    /**
     * Runs the superclass onStop through callSuperOnStop, then forces a pre-draw pass on the decor
     * view when EnterTransitionCrashOptimizer has a context and the device runs Lollipop or later;
     * any Throwable from that pass is swallowed, so onStop still returns normally.
     */
    public static void preDraw(AddEmailActivity addEmailActivity) {
        addEmailActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                addEmailActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    public AddEmailActivity() {
        // The view model is resolved through AssemVMLazy from the suppliers in this package: its
        // key is "assem_" plus the AddEmailVM class name, its store is this activity's
        // ViewModelStore, and ReceiverIdentity passes the state through unchanged.
        KClass kClass = Reflection.getOrCreateKotlinClass(AddEmailVM.class);
        this.viewModelDelegate = new AssemVMLazy(() -> kClass, new ViewModelKeyProvider(kClass), ViewModelDelegateSupplier.INSTANCE, new ActivityProvider(this), new ViewModelStoreProvider(this), ViewModelFactorySupplier.INSTANCE, ReceiverIdentity.INSTANCE, null, null, null);
    }

    private final AssemVMLazy viewModelDelegate;

    /**
     * Each call asks the delegate for its value; the cast holds because the delegate is built for
     * AddEmailVM.
     */
    private final AddEmailVM getViewModel() {
        return (AddEmailVM) this.viewModelDelegate.getValue();
    }

    private static final void onBackStackChanged(AddEmailActivity addEmailActivity) {
        // Zero entries means only the first input fragment is left, so the email state is cleared
        // before it is shown again.
        if (addEmailActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            addEmailActivity.getViewModel().resetEmailState();
        }
    }

    private static final void onNextFragment(AddEmailActivity addEmailActivity, Fragment fragment, Function1 applyExtras, Fragment nextFragment) {
        // A null emission adds nothing.
        if (nextFragment == null) {
            return;
        }
        TransactionHelper animationUtil = TransactionHelper.INSTANCE;
        FragmentTransaction beginTransaction = addEmailActivity.getSupportFragmentManager().beginTransaction();
        animationUtil.prepare(beginTransaction);
        // The first fragment is hidden rather than replaced, and the back stack entry lets a pop
        // show it again; commitAllowingStateLoss lets the step commit even after the activity
        // state has been saved.
        beginTransaction.hide(fragment).add(R.id.fragment_container, (Fragment) applyExtras.invoke(nextFragment)).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back unwinds the added steps one at a time; only on the first screen does it consider
        // finishing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        Bundle extras = getIntent().getExtras();
        Object obj = extras == null ? null : extras.get("disable_swipe");
        // The extra is compared by its string form, so both the string "1" and the integer 1 block
        // finishing; a missing extra or any other value finishes the activity.
        if (!Intrinsics.areEqual(obj == null ? null : obj.toString(), "1")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated; it is closed instead of
        // rebuilt, and that finish still posts a result event.
        if (bundle != null) {
            finish();
            return;
        }
        overridePendingTransition(R.anim.page_enter, R.anim.page_stay);
        ImmersionBarBuilder barStyler = ImmersionBarBuilder.Companion.withActivity(this);
        barStyler.statusBarColorRes(R.color.bar_background);
        barStyler.navigationBarColorRes(R.color.bar_background);
        barStyler.statusBarDarkFont(true);
        barStyler.apply();
        // The container carries the id that both fragment transactions target, so it must be set
        // as content before the first transaction.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.fragment_container);
        frameLayout.setFitsSystemWindows(true);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        setContentView(frameLayout);
        // Copies the activity's intent extras into the fragment's arguments.
        final class ApplyExtras extends Lambda implements Function1 {
            public final Fragment apply(Fragment target) {
                Bundle extras = AddEmailActivity.this.getIntent().getExtras();
                if (extras != null) {
                    Bundle arguments = target.getArguments();
                    if (arguments == null) {
                        arguments = new Bundle();
                        target.setArguments(arguments);
                    }
                    // putAll overwrites any argument with the same key, so intent extras win over
                    // values the fragment already had.
                    arguments.putAll(extras);
                }
                return target;
            }

            @Override
            public Object invoke(Object o) {
                Fragment fragment = (Fragment) o;
                apply(fragment);
                return fragment;
            }

            ApplyExtras() {
                super(1);
            }
        }
        Function1 applyExtras = new ApplyExtras();
        // The first fragment is kept so every later step hides this exact instance.
        Fragment fragment = (Fragment) applyExtras.invoke(new EmailInputFragment());
        AddEmailActivity addEmailActivity = this;
        // The listener is registered before any step is pushed, so every pop down to zero triggers
        // the reset.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> onBackStackChanged(addEmailActivity));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        // Observation follows this activity's lifecycle; each emission goes through onNextFragment
        // with the same first fragment and extras copier.
        getViewModel().getFragmentLiveData().observe(this, nextFragment -> onNextFragment(addEmailActivity, fragment, applyExtras, nextFragment));
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override follows super.finish so this exit animation is used instead of
        // the default.
        overridePendingTransition(R.anim.page_stay, R.anim.page_exit);
        Object result = getViewModel().getCurrentState().getEmailResult();
        // Only a SuccessState counts as success; any other result, including none, is reported as
        // a cancel below.
        if (result instanceof SuccessState) {
            // The event carries success true, cancel false and the success value as a map, and is
            // posted under the event class's fully qualified name.
            EmailResultEvent event = new EmailResultEvent(true, false, (Map) ((SuccessState) result).getValue());
            EventBusCore eventBus = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
            String name = EmailResultEvent.class.getName();
            eventBus.post(name, event, 0L);
            Bundle extras = getIntent().getExtras();
            // String.valueOf turns a missing extra into the text "null", which the router checks
            // like any other schema; the next page opens while this activity is already finishing.
            if (SmartRouter.canOpen(String.valueOf(extras == null ? null : extras.get("next_schema")))) {
                Bundle currentExtras = getIntent().getExtras();
                RouteNavigator.open(this, String.valueOf(currentExtras == null ? null : currentExtras.get("next_schema")));
                return;
            }
            return;
        }
        // The cancel event sets cancel true and carries an empty map.
        EmailResultEvent cancelEvent = new EmailResultEvent(false, true, Collections.emptyMap());
        EventBusCore eventBus2 = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
        String name2 = EmailResultEvent.class.getName();
        eventBus2.post(name2, cancelEvent, 0L);
        Bundle extras2 = getIntent().getExtras();
        // The extra must equal the String "true"; a boolean true extra does not match, because
        // equals compares against a String.
        if (Intrinsics.areEqual(extras2 == null ? null : extras2.get("finish_prev_page_if_cancel"), "true")) {
            // Only the previous unfinished activity that ActivityTracker reports for this one is
            // closed, and nothing happens when there is none.
            Activity previousActivity = ActivityTracker.INSTANCE.getPreviousUnfinished(this);
            if (previousActivity != null) {
                previousActivity.finish();
            }
        }
    }

    /**
     * Exposes the superclass onStop to the static preDraw helper, which cannot call super itself.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Stopping goes through preDraw, which still runs the superclass onStop first.
        preDraw(this);
    }
}
