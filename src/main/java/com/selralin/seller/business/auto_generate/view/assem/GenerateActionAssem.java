/*
 * Binds the generate button of the auto-generate screen to AutoGenerateViewModel and reports
 * clicks to event tracking. The constructor picks a set of providers by VMScope and hands them to
 * AssemVMLazy, whose getValue supplies the view model when getViewModel reads it. onViewCreated
 * finds the button and attaches a debounced GenerateClickListener. That listener reaches the view
 * model through accessViewModel and passes along a PreviewNavigator, which opens the preview or
 * shows a toast.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode;
import trackcore.ChainType;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class GenerateActionAssem extends UIContentAssem implements EventTrackNode {

    /**
     * Holds the AssemVMLazy that getViewModel reads. It is assigned once, in whichever constructor
     * branch runs.
     */
    private final AssemVMLazy viewModelDelegate;

    /**
     * Set in onViewCreated, and null until the view has been created.
     */
    private MuxButton generateButton;

    public GenerateActionAssem() {
        VMScope scope;
        // The scope is Activity, so the first branch below is taken and the view model is kept in
        // the host activity's ViewModelStore.
        scope = VMScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AutoGenerateViewModel.class);
        ViewModelKeyProvider assemKeyProvider = new ViewModelKeyProvider(viewModelClass);
        IdentityFunction identityScopeMapper = IdentityFunction.INSTANCE;
        // The scope decides which owner, store, factory and binders back the view model.
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            this.viewModelDelegate = new AssemVMLazy(() -> viewModelClass, assemKeyProvider, JediStoreProvider.INSTANCE, new ActivityProvider(this), new ActivityViewModelStoreProvider(this), FactoryProvider.INSTANCE, identityScopeMapper, new AssemblerBinderProvider(this), new AssemblerViewBinderProvider(this), null);
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            this.viewModelDelegate = new AssemVMLazy(() -> viewModelClass, assemKeyProvider, ViewModelBinderProvider.INSTANCE, new FragmentProvider(this), new FragmentViewModelStoreProvider(this), ViewModelFactoryProvider.INSTANCE, identityScopeMapper, new FragmentAssemblerProvider(this), new FragmentAssemblerCacheProvider(this), null);
        } else if (scope == null || Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
            this.viewModelDelegate = new AssemVMLazy(() -> viewModelClass, assemKeyProvider, DefaultJediStoreProvider.INSTANCE, new AssemProvider(this), new AssemViewModelStoreProvider(this), new AssemViewModelFactoryProvider(this), identityScopeMapper, new ViewModelBridgeProvider(this), new AssemDelegateProvider(this), null);
        } else {
            // Any other VMScope value makes construction fail.
            throw new IllegalArgumentException("Don't support this VMScope here.");
        }
    }

    /**
     * A static accessor that lets GenerateClickListener reach the private getViewModel.
     */
    public static final AutoGenerateViewModel accessViewModel(GenerateActionAssem generateActionAssem) {
        return generateActionAssem.getViewModel();
    }

    @Override
    public ChainType parentTrackNode() {
        // All three tracking methods use EventTrackNode's default implementations unchanged.
        return EventTrackNode.DefaultImpls.parentTrackNode(this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        EventTrackNode.DefaultImpls.fillTrackParams(this, trackParams);
    }

    @Override
    public ChainType referrerTrackNode() {
        return EventTrackNode.DefaultImpls.referrerTrackNode(this);
    }

    private final AutoGenerateViewModel getViewModel() {
        // The cast holds because the delegate is built for the AutoGenerateViewModel class.
        return (AutoGenerateViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With no host activity, the method returns early and the button gets no listener.
        FragmentActivity fragmentActivity = AssemExtensions.findActivity(this);
        if (fragmentActivity == null) {
            return;
        }
        View findViewById = view.findViewById(R.id.generate);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.generate)");
        MuxButton muxButton = (MuxButton) findViewById;
        this.generateButton = muxButton;
        if (muxButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("generateButton");
            muxButton = null;
        }
        // 300 becomes the DebounceClickListener interval. The root view and activity captured here
        // are used later, for tracking and for starting the preview.
        muxButton.setOnClickListener(new GenerateClickListener(300L, this, view, fragmentActivity));
    }
}
