/*
 * Shows the auto-generate page's state area and keeps it in step with AutoGenerateViewModel. The
 * constructor only builds a lazy view model delegate. onViewCreated binds the MuxStateView and
 * subscribes to goodsState and apiState. Each goods state then starts a product search, shows
 * loading or retry, shows a select-product or add-product prompt, or hides the view; the last
 * three also send a module show event. A separate loading dialog follows apiState, and onResume
 * searches again when the page is still on the add-product state.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.btm.api.model.PageFinder;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.alvabex.lib.track.TrackParams;
import trackcore.ChainType;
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
import torravan.SubscribeDefaults;

public final class PageStateAssem extends UIContentAssem implements EventTrackNode {
    /**
     * Bound in onViewCreated. GoodsStateObserver null-checks it before every use, so a goods state
     * arriving before the view exists throws an uninitialized-property error instead of drawing.
     */
    private MuxStateView stateView;
    /**
     * Only built in the constructor; the view model is first resolved when getViewModel reads it.
     */
    private final AssemVMLazy viewModelDelegate;

    public PageStateAssem() {
        final Assem assem = (Assem) this;
        // Scope is fixed to the activity here, so the first branch below is the one that runs.
        VMScope scope = (VMScope) VMScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AutoGenerateViewModel.class);
        Function0 nameProvider = new ViewModelKeyProvider(viewModelClass);
        Function1 receiverProvider = (Function1) ReceiverIdentity.INSTANCE;
        AssemVMLazy delegate;
        // The view model owner (activity, fragment or assem) follows the configured scope.
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            delegate = new AssemVMLazy(() -> viewModelClass, nameProvider,
                    (Function0) ViewModelHolderSupplier.INSTANCE, (Function0) new ActivityProvider(assem),
                    (Function0) new ActivityViewModelStoreProvider(assem),
                    (Function0) FactoryProvider.INSTANCE, receiverProvider,
                    (Function0) new ActivityBindingProvider(assem), (Function0) new ActivityAssemblerProvider(assem), null);
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            delegate = new AssemVMLazy(() -> viewModelClass, nameProvider,
                    (Function0) ViewModelHolderFactory.INSTANCE, (Function0) new FragmentProvider(assem),
                    (Function0) new FragmentViewModelStoreProvider(assem),
                    (Function0) ViewModelFactoryProvider.INSTANCE, receiverProvider,
                    (Function0) new FragmentAssemblerProvider(assem), (Function0) new FragmentComponentProvider(assem), null);
        } else {
            // A null scope also ends up with assem scope; only a non-null scope other than the
            // three known ones is rejected.
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            delegate = new AssemVMLazy(() -> viewModelClass, nameProvider,
                    (Function0) ViewModelHolderFactory.INSTANCE, (Function0) new AssemProvider(assem),
                    (Function0) new ViewModelStoreProvider(assem), (Function0) new ViewModelFactoryProvider2(assem),
                    receiverProvider, (Function0) new ZenriToProvider(assem),
                    (Function0) new AssemblerProvider2(assem), null);
        }
        this.viewModelDelegate = delegate;
    }

    /**
     * All three EventTrackNode methods forward to the interface defaults, so events sent with this
     * assem as source get the default parent, referrer and parameters.
     */
    @Override
    public ChainType parentTrackNode() {
        return EventTrackNode.DefaultImpls.parentTrackNode((EventTrackNode) this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        EventTrackNode.DefaultImpls.fillTrackParams(this, trackParams);
    }

    @Override
    public ChainType referrerTrackNode() {
        return EventTrackNode.DefaultImpls.referrerTrackNode((EventTrackNode) this);
    }

    private AutoGenerateViewModel getViewModel() {
        // Reading the Lazy resolves the view model on the first call; later calls return that same
        // value.
        return (AutoGenerateViewModel) ((Lazy) this.viewModelDelegate).getValue();
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The layout must contain R.id.state_view; if it does not, the check below throws before
        // stateView is set.
        View findViewById = view.findViewById(R.id.state_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.state_view)");
        this.stateView = (MuxStateView) findViewById;
        // Subscriptions start only after stateView is assigned, so the goods-state handler can use
        // it at once.
        observeState();
    }

    private void observeState() {
        final FragmentActivity activity = AssemExtensions.findActivity(this);
        // Without a host activity neither subscription is made, and the state view never changes.
        if (activity == null) {
            return;
        }
        // One dialog per observeState call is captured by every apiState callback, so show and
        // hide act on the same dialog.
        final MuxLoadingDialog muxLoadingDialog = new MuxLoadingDialog(activity);
        // Each goodsState value goes to a new GoodsStateObserver with this assem as receiver; the
        // observer has no fields, so nothing carries over between values.
        selectSubscribe((AssemViewModel) getViewModel(), (KProperty1) GoodsStateGetter.INSTANCE, SubscribeDefaults.INSTANCE.defaultConfig(), null, (Function1) state -> new GoodsStateObserver().invoke(this, state));
        // Each apiState value builds a new ApiStateLoadingObserver around the same dialog.
        selectSubscribe((AssemViewModel) getViewModel(), (KProperty1) ApiStateGetter.INSTANCE, SubscribeDefaults.INSTANCE.defaultConfig(), null, (Function1) state -> new ApiStateLoadingObserver(muxLoadingDialog).invoke(this, state));
    }

    private final class GoodsStateObserver extends Lambda implements Function2 {
        GoodsStateObserver() {
            super(2);
        }

        @Override
        public Object invoke(Object uIAssem, Object goodsState) {
            onGoodsStateChanged((UIContentAssem) uIAssem, (GoodsState) goodsState);
            return Unit.INSTANCE;
        }

        /**
         * The receiver is the assem passed by the subscription; only its container view is used,
         * to locate the page for show events.
         */
        public final void onGoodsStateChanged(final UIContentAssem uIAssem, GoodsState goodsState) {
            Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
            Intrinsics.checkNotNullParameter(goodsState, "goodsState");
            // The throwUninitializedPropertyAccessException call on a null stateView throws, so muxStateView is non-null
            // wherever it is used below.
            MuxStateView muxStateView = null;
            switch (goodsState) {
                case PAGE_INIT:
                    // PAGE_INIT leaves the view untouched and only asks the view model to search.
                    PageStateAssem.this.getViewModel().searchProduct();
                    break;
                case PAGE_FAILED: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    // The retry prompt's button repeats the search; see onRetryClick.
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
                    muxStateView.showLoading();
                    break;
                }
                case SELECT_PRODUCT: {
                    // The scene is opened before the prompt is drawn, so entering SELECT_PRODUCT
                    // opens it once by itself, and the prompt's button can open it again.
                    PageStateAssem.this.getViewModel().openAutoGenerateScene();
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    PageStateAssem.this.showSelectProductState(muxStateView);
                    // The show event uses this assem as track node and the page found from the
                    // container view; moduleName sets module_name to have_product.
                    EventSender.sendEvent(PageStateAssem.this, "module", "c87564.d0", PageFinder.via(uIAssem.getContainerView()), params -> moduleName(params, "have_product"));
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
                    // Same event pattern as above, with module_name set to no_product.
                    EventSender.sendEvent(PageStateAssem.this, "module", "c0852.d0", PageFinder.via(uIAssem.getContainerView()), params -> moduleName(params, "no_product"));
                    break;
                }
                case SELECT_FINISHED_PRODUCT: {
                    MuxStateView current = PageStateAssem.this.stateView;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateView");
                    } else {
                        muxStateView = current;
                    }
                    // The finished-product state hides the widget instead of building a prompt
                    // here.
                    muxStateView.hide();
                    // Same event pattern again, with module_name set to setup_step2.
                    EventSender.sendEvent(PageStateAssem.this, "module", "c0141.d0", PageFinder.via(uIAssem.getContainerView()), params -> moduleName(params, "setup_step2"));
                    break;
                }
                // States with no case leave the view as it was.
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands the view model's state to AutoGenerateStateObserver.
        selectState((AssemViewModel) getViewModel(), (Function1) new AutoGenerateStateObserver());
    }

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
            // Only ADD_PRODUCT starts a search; a resume in any other goods state does nothing
            // here.
            if (autoGenerateState.getGoodsState() == GoodsState.ADD_PRODUCT) {
                PageStateAssem.this.getViewModel().searchProduct();
            }
        }
    }

    private void showRetryState(MuxStateView muxStateView) {
        // reset runs before the new icon, texts and button are set. The retry prompt sets no title
        // of its own.
        muxStateView.reset();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.retry_content));
        muxStateView.setStateButton(muxStateView.getContext().getString(R.string.retry_button), 0, false);
        // The listener captures this assem, so each click reads the view model through
        // getViewModel.
        muxStateView.setOnButtonClickListener(view -> onRetryClick(this, view));
    }

    private static void onRetryClick(PageStateAssem pageStateAssem, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        // Retry sends the same searchProduct request that PAGE_INIT starts.
        pageStateAssem.getViewModel().searchProduct();
    }

    private void showAddProductState(final MuxStateView muxStateView) {
        muxStateView.reset();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateTitle(muxStateView.getContext().getString(R.string.add_product_title));
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.add_product_content));
        muxStateView.setStateButton(muxStateView.getContext().getString(R.string.add_product_button), 0, false);
        muxStateView.setOnButtonClickListener(view -> onAddProductClick(this, muxStateView, view));
    }

    private static void onAddProductClick(PageStateAssem pageStateAssem, MuxStateView muxStateView, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        Intrinsics.checkNotNullParameter(muxStateView, "$this_addProduct");
        // The view model call comes first, then an add_product click is recorded against the state
        // view.
        pageStateAssem.getViewModel().openVideoCenterNoList();
        EventSender.trackClick(muxStateView, "add_product");
    }

    private void showSelectProductState(final MuxStateView muxStateView) {
        // Same build order as the other prompts: reset, then icon, title, content, button and
        // listener.
        muxStateView.reset();
        muxStateView.setStateIcon(R.drawable.state_icon);
        muxStateView.setStateTitle(muxStateView.getContext().getString(R.string.select_product_title));
        muxStateView.setStateContent(muxStateView.getContext().getString(R.string.select_product_content));
        muxStateView.setStateButton(muxStateView.getContext().getString(R.string.select_product_button), 0, false);
        muxStateView.setOnButtonClickListener(view -> onSelectProductClick(this, muxStateView, view));
    }

    private static void onSelectProductClick(PageStateAssem pageStateAssem, MuxStateView muxStateView, View view) {
        Intrinsics.checkNotNullParameter(pageStateAssem, "this$0");
        Intrinsics.checkNotNullParameter(muxStateView, "$this_selectProduct");
        // Repeats the openAutoGenerateScene call made on entering SELECT_PRODUCT, then records a
        // select_product click.
        pageStateAssem.getViewModel().openAutoGenerateScene();
        EventSender.trackClick(muxStateView, "select_product");
    }

    /** The module's name on its show event. */
    private static Unit moduleName(TrackParams params, String name) {
        // Returns Unit so it can serve as the parameter callback of sendEvent; for example, the
        // SELECT_PRODUCT case passes have_product.
        params.put("module_name", name);
        return Unit.INSTANCE;
    }
}
