package com.selralin.seller.business.auto_generate.view.assem;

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

import q.g.a.m_2;
import q.g.b.ab_2;
import q.g.b.p_2;
import q.g.b.q_2;
import q.l.c_2;
import q.l.k_2;
import q.w_2;

public final class PageStateAssem extends UIContentAssem implements b_2 {
    private MuxStateView stateView;
    private final com.bytedance.assem.arch.viewModel.b_2 viewModelDelegate;

    public PageStateAssem() {
        final Assem assem = (Assem) this;
        // The scope is fixed to the activity scope, so the first branch is the one taken and the
        // view model is shared with every assem of the same activity.
        g_2 scope = (g_2) g_2.a_2.a;
        c_2 viewModelClass = ab_2.b(AutoGenerateViewModel.class);
        q.g.a.a_2 nameProvider = new AssemNameProvider(viewModelClass);
        q.g.a.b_2 receiverProvider = (q.g.a.b_2) ReceiverIdentity.INSTANCE;
        com.bytedance.assem.arch.viewModel.b_2 delegate;
        // The view model owner (activity, fragment or assem) follows the configured scope.
        if (p_2.a(scope, g_2.a_2.a)) {
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (q.g.a.a_2) ActivityHolderFactory.INSTANCE, (q.g.a.a_2) new ActivityResolver(assem),
                    (q.g.a.a_2) new ActivityViewModelStoreProvider(assem),
                    (q.g.a.a_2) ActivityViewModelFactoryProvider.INSTANCE, receiverProvider,
                    (q.g.a.a_2) new ActivityBindingProvider(assem), (q.g.a.a_2) new ActivityAssemblerProvider(assem));
        } else if (p_2.a(scope, g_2.c_2.a)) {
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (q.g.a.a_2) FragmentHolderFactory.INSTANCE, (q.g.a.a_2) new FragmentProvider(assem),
                    (q.g.a.a_2) new FragmentViewModelStoreProvider(assem),
                    (q.g.a.a_2) ViewModelFactoryProvider.INSTANCE, receiverProvider,
                    (q.g.a.a_2) new AssemblerProvider(assem), (q.g.a.a_2) new FragmentAssemblerProvider(assem));
        } else {
            // A null scope or the assem scope falls through to the assem-owned delegate; any other
            // scope value is rejected here at construction.
            if (scope != null && !p_2.a(scope, g_2.b_2.a)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            delegate = new com.bytedance.assem.arch.viewModel.b_2<>(viewModelClass, nameProvider,
                    (q.g.a.a_2) AssemHolderFactory.INSTANCE, (q.g.a.a_2) new AssemProvider(assem),
                    (q.g.a.a_2) new ViewModelStoreProvider(assem), (q.g.a.a_2) new ViewModelFactoryProvider2(assem),
                    receiverProvider, (q.g.a.a_2) new ZenriToProvider(assem),
                    (q.g.a.a_2) new AssemblerProvider2(assem));
        }
        this.viewModelDelegate = delegate;
    }

    @Override
    public f_2 S_() {
        return b_2.a_2.a((b_2) this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        b_2.a_2.a(this, trackParams);
    }

    @Override
    public f_2 m_() {
        return b_2.a_2.b((b_2) this);
    }

    /**
     * The delegate creates the view model lazily on first access, so this must not run before the
     * assem is attached to its owner.
     */
    private AutoGenerateViewModel getViewModel() {
        return (AutoGenerateViewModel) ((q.f_2) this.viewModelDelegate).getValue();
    }

    /**
     * The layout must contain R.id.state_view; state observation starts only after the view is
     * bound, because the observers write to stateView.
     */
    @Override
    public void b(View view) {
        p_2.e(view, "view");
        View findViewById = view.findViewById(R.id.state_view);
        p_2.c(findViewById, "view.findViewById(R.id.state_view)");
        this.stateView = (MuxStateView) findViewById;
        observeState();
    }

    /**
     * Without a host activity nothing is observed and no loading dialog is created, so the page
     * never leaves its initial state.
     */
    private void observeState() {
        final FragmentActivity activity = com.bytedance.assem.arch.extensions.a_2.b(this);
        if (activity == null) {
            return;
        }
        // One dialog per bind is shared by the API state observer; it is shown and hidden, never
        // recreated on each state change.
        final MuxLoadingDialog muxLoadingDialog = new MuxLoadingDialog(activity);
        // Both subscriptions select a single field, so each observer runs only when that field
        // changes, not on every state update.
        e_2.a_2.a((e_2) this, (AssemViewModel) getViewModel(), (k_2) GoodsStateGetter.INSTANCE, null, null, (m_2) new GoodsStateObserver(), 6, null);
        e_2.a_2.a((e_2) this, (AssemViewModel) getViewModel(), (k_2) ApiStateGetter.INSTANCE, null, null, (m_2) new ApiStateLoadingObserver(muxLoadingDialog), 6, null);
    }

    /**
     * Maps each goods state to a view of the state widget and a module show event; PAGE_INIT
     * triggers the first product search.
     */
    private final class GoodsStateObserver extends q_2 implements m_2 {
        GoodsStateObserver() {
            super(2);
        }

        @Override
        public Object invoke(Object uIAssem, Object goodsState) {
            onGoodsStateChanged((UIAssem) uIAssem, (GoodsState) goodsState);
            return w_2.a;
        }

        public final void onGoodsStateChanged(final UIAssem uIAssem, GoodsState goodsState) {
            p_2.e(uIAssem, "$this$selectSubscribe");
            p_2.e(goodsState, "goodsState");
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
                        p_2.c("stateView");
                    } else {
                        muxStateView = current;
                    }
                    PageStateAssem.this.showRetryState(muxStateView);
                    break;
                }
                case PAGE_LOADING: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        p_2.c("stateView");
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
                        p_2.c("stateView");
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
                        p_2.c("stateView");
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
                        p_2.c("stateView");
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
        a((AssemViewModel) getViewModel(), (q.g.a.b_2) new AutoGenerateStateObserver());
    }

    /**
     * Re-runs the product search while the goods state is still ADD_PRODUCT; other states are left
     * alone.
     */
    private final class AutoGenerateStateObserver extends q_2 implements q.g.a.b_2 {
        AutoGenerateStateObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object autoGenerateState) {
            onAutoGenerateStateChanged((AutoGenerateState) autoGenerateState);
            return w_2.a;
        }

        public final void onAutoGenerateStateChanged(AutoGenerateState autoGenerateState) {
            p_2.e(autoGenerateState, "it");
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
        p_2.e(pageStateAssem, "this$0");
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
        p_2.e(pageStateAssem, "this$0");
        p_2.e(muxStateView, "$this_addProduct");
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
        p_2.e(pageStateAssem, "this$0");
        p_2.e(muxStateView, "$this_selectProduct");
        pageStateAssem.getViewModel().openAutoGenerateScene();
        h_2.a(muxStateView, "select_product", null, 2, null);
    }
}
