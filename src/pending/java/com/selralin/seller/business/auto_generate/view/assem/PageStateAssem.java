package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.btm.api.model.PageFinder;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.e_2;
import com.bytedance.assem.arch.viewModel.g_2;
import com.bytedance.i18n.android.magellan.mux.tools.i_2;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.infra.event_sender.b.b_2;
import com.bytedance.i18n.magellan.infra.event_sender.h_2;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.f_2;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel;
import com.selralin.seller.business.auto_generate.viewmodel.GoodsState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;
import kotlin.Unit;

public final class PageStateAssem extends UIContentAssem implements b_2 {
    private MuxStateView stateView;
    private final com.bytedance.assem.arch.viewModel.b_2 viewModelDelegate;

    public PageStateAssem() {
        final Assem assem = (Assem) this;
        // The scope is fixed to the activity scope, so the first branch is the one taken and the
        // view model is shared with every assem of the same activity.
        g_2 scope = (g_2) g_2.a_2.a;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AutoGenerateViewModel.class);
        Function0 nameProvider = new AssemNameProvider(viewModelClass);
        Function1 receiverProvider = (Function1) ReceiverIdentity.INSTANCE;
        com.bytedance.assem.arch.viewModel.b_2 delegate;
        // The view model owner (activity, fragment or assem) follows the configured scope.
        if (Intrinsics.areEqual(scope, g_2.a_2.a)) {
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (Function0) ActivityHolderFactory.INSTANCE, (Function0) new ActivityResolver(assem),
                    (Function0) new ActivityViewModelStoreProvider(assem),
                    (Function0) ActivityViewModelFactoryProvider.INSTANCE, receiverProvider,
                    (Function0) new ActivityBindingProvider(assem), (Function0) new ActivityAssemblerProvider(assem));
        } else if (Intrinsics.areEqual(scope, g_2.c_2.a)) {
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (Function0) FragmentHolderFactory.INSTANCE, (Function0) new FragmentProvider(assem),
                    (Function0) new FragmentViewModelStoreProvider(assem),
                    (Function0) ViewModelFactoryProvider.INSTANCE, receiverProvider,
                    (Function0) new AssemblerProvider(assem), (Function0) new FragmentAssemblerProvider(assem));
        } else {
            // A null scope or the assem scope falls through to the assem-owned delegate; any other
            // scope value is rejected here at construction.
            if (scope != null && !Intrinsics.areEqual(scope, g_2.b_2.a)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (Function0) AssemHolderFactory.INSTANCE, (Function0) new AssemProvider(assem),
                    (Function0) new ViewModelStoreProvider(assem), (Function0) new ViewModelFactoryProvider2(assem),
                    receiverProvider, (Function0) new ZenriToProvider(assem),
                    (Function0) new AssemblerProvider2(assem));
        }
        this.viewModelDelegate = delegate;
    }

    @Override
    public f_2 S_() {
        return b_2.a_2.findFragment((b_2) this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        b_2.a_2.findFragment(this, trackParams);
    }

    @Override
    public f_2 m_() {
        return b_2.a_2.findActivity((b_2) this);
    }

    /**
     * The delegate creates the view model lazily on first access, so this must not run before the
     * assem is attached to its owner.
     */
    private AutoGenerateViewModel getViewModel() {
        return (AutoGenerateViewModel) ((Lazy) this.viewModelDelegate).getValue();
    }

    /**
     * The layout must contain R.id.state_view; state observation starts only after the view is
     * bound, because the observers write to stateView.
     */
    @Override
    public void b(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.state_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.state_view)");
        this.stateView = (MuxStateView) findViewById;
        observeState();
    }

    /**
     * Without a host activity nothing is observed and no loading dialog is created, so the page
     * never leaves its initial state.
     */
    private void observeState() {
        final FragmentActivity activity = com.bytedance.assem.arch.extensions.a_2.findActivity(this);
        if (activity == null) {
            return;
        }
        // One dialog per bind is shared by the API state observer; it is shown and hidden, never
        // recreated on each state change.
        final MuxLoadingDialog muxLoadingDialog = new MuxLoadingDialog(activity);
        // Both subscriptions select a single field, so each observer runs only when that field
        // changes, not on every state update.
        e_2.a_2.findFragment((e_2) this, (AssemViewModel) getViewModel(), (KProperty1) GoodsStateGetter.INSTANCE, null, null, (Function2) new GoodsStateObserver(), 6, null);
        e_2.a_2.findFragment((e_2) this, (AssemViewModel) getViewModel(), (KProperty1) ApiStateGetter.INSTANCE, null, null, (Function2) new ApiStateLoadingObserver(muxLoadingDialog), 6, null);
    }

    /**
     * Maps each goods state to a view of the state widget and a module show event; PAGE_INIT
     * triggers the first product search.
     */
    private final class GoodsStateObserver extends Lambda implements Function2 {
        GoodsStateObserver() {
            super(2);
        }

        @Override
        public Object invoke(Object uIAssem, Object goodsState) {
            onGoodsStateChanged((UIAssem) uIAssem, (GoodsState) goodsState);
            return Unit.INSTANCE;
        }

        public final void onGoodsStateChanged(final UIAssem uIAssem, GoodsState goodsState) {
            Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
            Intrinsics.checkNotNullParameter(goodsState, "goodsState");
            // The p_2.c call on a null stateView is expected to throw, so muxStateView is non-null
            // wherever it is used below.
            MuxStateView muxStateView = null;
            switch (goodsState) {
                case PAGE_INIT:
                    PageStateAssem.this.getViewModel().searchProduct();
                    break;
                case PAGE_FAILED: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    PageStateAssem.this.showRetryState(muxStateView);
                    break;
                }
                case PAGE_LOADING: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    muxStateView.a();
                    break;
                }
                case SELECT_PRODUCT: {
                    // The scene is opened before the select-product view is drawn, so the view
                    // model may already act while the prompt shows.
                    PageStateAssem.this.getViewModel().openAutoGenerateScene();
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    PageStateAssem.this.showSelectProductState(muxStateView);
                    // Each visible module sends its own show event, keyed by the module id and the
                    // name filled in by the params object.
                    h_2.b((f_2) PageStateAssem.this, "module", "c87564.d0", PageFinder.via(uIAssem.u()), HaveProductModuleParams.INSTANCE);
                    break;
                }
                case ADD_PRODUCT: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    PageStateAssem.this.showAddProductState(muxStateView);
                    h_2.b((f_2) PageStateAssem.this, "module", "c0852.d0", PageFinder.via(uIAssem.u()), NoProductModuleParams.INSTANCE);
                    break;
                }
                case SELECT_FINISHED_PRODUCT: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    // The finished-product state hands the widget to i_2.c instead of building a
                    // prompt here.
                    i_2.c(muxStateView);
                    h_2.b((f_2) PageStateAssem.this, "module", "c0141.d0", PageFinder.via(uIAssem.u()), SetupStep2ModuleParams.INSTANCE);
                    break;
                }
                // Any other goods state leaves the widget and tracking unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Observing on l() means each return to this hook re-checks the state, so a seller who added a
     * product elsewhere is searched again.
     */
    @Override
    public void l() {
        super.l();
        a((AssemViewModel) getViewModel(), (Function1) new AutoGenerateStateObserver());
    }

    /**
     * Re-runs the product search while the goods state is still ADD_PRODUCT; other states are left
     * alone.
     */
    private final class AutoGenerateStateObserver extends Lambda implements Function1 {
        AutoGenerateStateObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object autoGenerateState) {
            onAutoGenerateStateChanged((AutoGenerateState) autoGenerateState);
            return Unit.INSTANCE;
        }

        public final void onAutoGenerateStateChanged(AutoGenerateState autoGenerateState) {
            Intrinsics.checkNotNullParameter(autoGenerateState, "it");
            if (autoGenerateState.getGoodsState() == GoodsState.ADD_PRODUCT) {
                PageStateAssem.this.getViewModel().searchProduct();
            }
        }
    }

    /**
     * c() resets the widget before the icon, text and button are set, so no title or handler from
     * an earlier state remains.
     */
    private void showRetryState(MuxStateView muxStateView) {
        muxStateView.c();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.retry_content));
        // The retry button only repeats the search; the goods state observer then moves the page
        // on.
        muxStateView.a(muxStateView.getContext().getString(R.string.retry_button), 0);
        muxStateView.setOnButtonClickListener(view -> onRetryClick(this, view));
    }

    private static void onRetryClick(PageStateAssem pageStateAssem, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        pageStateAssem.getViewModel().searchProduct();
    }

    private void showAddProductState(final MuxStateView muxStateView) {
        muxStateView.c();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateTitle(muxStateView.getContext().getString(R.string.add_product_title));
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.add_product_content));
        muxStateView.a(muxStateView.getContext().getString(R.string.add_product_button), 0);
        muxStateView.setOnButtonClickListener(view -> onAddProductClick(this, muxStateView, view));
    }

    /**
     * Opens the video center with no product list and sends a click event named add_product from
     * the state view.
     */
    private static void onAddProductClick(PageStateAssem pageStateAssem, MuxStateView muxStateView, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        Intrinsics.checkNotNullParameter(muxStateView, "$this_addProduct");
        pageStateAssem.getViewModel().openVideoCenterNoList();
        h_2.a(muxStateView, "add_product", null, 2, null);
    }

    private void showSelectProductState(final MuxStateView muxStateView) {
        muxStateView.c();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateTitle(muxStateView.getContext().getString(R.string.select_product_title));
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.select_product_content));
        muxStateView.a(muxStateView.getContext().getString(R.string.select_product_button), 0);
        muxStateView.setOnButtonClickListener(view -> onSelectProductClick(this, muxStateView, view));
    }

    /**
     * Sends a click event named select_product after opening the scene, like the automatic path
     * taken on SELECT_PRODUCT.
     */
    private static void onSelectProductClick(PageStateAssem pageStateAssem, MuxStateView muxStateView, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        Intrinsics.checkNotNullParameter(muxStateView, "$this_selectProduct");
        pageStateAssem.getViewModel().openAutoGenerateScene();
        h_2.a(muxStateView, "select_product", null, 2, null);
    }
}
