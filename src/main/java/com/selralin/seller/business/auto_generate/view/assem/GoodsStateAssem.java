/*
 * Shows the product picked for auto-generation in a goods card and lets the seller reopen the
 * editing scene. The constructor builds a lazy AutoGenerateViewModel through AssemVMLazy, fed by
 * the provider lambdas in this package. onViewCreated finds the card and the edit button, wires
 * the edit click and subscribes to the product selection bridge event. onEvent then pulls the
 * items array, parseGoodsInfo turns the first usable entry into a GoodsInfo, and updateGoodsCard
 * binds it and asks the view model for that product's point data. onDestroyView drops the
 * subscription.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import android.view.View;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode;
import dalnelio.IxdeNexKt;
import dalnelio.BridgeArray;
import dalnelio.IxdeNex;
import app.bridge.event.JsNativeEvent;
import app.bridge.event.StickyEventBus;
import app.bridge.event.JsEventListener;
import trackcore.ChainType;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.auto_generate.view.components.GoodsCardView;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Parent node, referrer node and track params all fall through to the EventTrackNode default
 * implementations; this class adds only the show and click events.
 */
public final class GoodsStateAssem extends UIContentAssem implements EventTrackNode, JsEventListener {
    public static final Companion Companion = new Companion();
    private View editButton;
    /**
     * Assigned in onViewCreated before the event subscription is made there, so onEvent can reach
     * updateGoodsCard only after this is set.
     */
    private GoodsCardView goodsCardView;
    /**
     * The constructor only builds this holder; the view model itself is read through Lazy.getValue
     * in getViewModel.
     */
    private final AssemVMLazy viewModel$delegate;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class GoodsInfo {
        private final String imageUrl;
        private final String price;
        private final String productId;
        private final String productName;
        private final String stock;

        public GoodsInfo(String productId, String price, String imageUrl, String stock, String productName) {
            this.productId = productId;
            this.price = price;
            this.imageUrl = imageUrl;
            this.stock = stock;
            this.productName = productName;
        }

        public final String getProductId() {
            return this.productId;
        }

        public final String getPrice() {
            return this.price;
        }

        public final String getImageUrl() {
            return this.imageUrl;
        }

        public final String getStock() {
            return this.stock;
        }

        public final String getProductName() {
            return this.productName;
        }

        /**
         * Two GoodsInfo are equal only when all five strings match under Intrinsics.areEqual,
         * which also counts two nulls as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof GoodsInfo)) {
                return false;
            } else {
                GoodsInfo goodsInfo = (GoodsInfo) obj;
                if (!Intrinsics.areEqual((Object) this.productId, (Object) goodsInfo.productId)) {
                    return false;
                } else if (!Intrinsics.areEqual((Object) this.price, (Object) goodsInfo.price)) {
                    return false;
                } else if (!Intrinsics.areEqual((Object) this.imageUrl, (Object) goodsInfo.imageUrl)) {
                    return false;
                } else if (!Intrinsics.areEqual((Object) this.stock, (Object) goodsInfo.stock)) {
                    return false;
                } else if (Intrinsics.areEqual((Object) this.productName, (Object) goodsInfo.productName)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds the field hashes in field order with base 31. For example, hashes 1, 2, 3, 4,
            // 5 give ((((1*31+2)*31+3)*31+4)*31+5) = 986115.
            int hashCode = (((((((this.productId.hashCode() * 31) + this.price.hashCode()) * 31) + this.imageUrl.hashCode()) * 31) + this.stock.hashCode()) * 31) + this.productName.hashCode();
            return hashCode;
        }

        @Override
        public String toString() {
            String str = "GoodsInfo(productId=" + this.productId + ", price=" + this.price + ", imageUrl=" + this.imageUrl + ", stock=" + this.stock + ", productName=" + this.productName + ')';
            return str;
        }
    }

    public GoodsStateAssem() {
        Assem assem = this;
        // The scope is fixed to Activity, so the view model is resolved through the first branch
        // below.
        VMScope scope = VMScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AutoGenerateViewModel.class);
        // Every Assem that asks for AutoGenerateViewModel gets the same key, built from "assem_"
        // and the class name.
        Function0 keyProvider = new ViewModelKeyProvider(viewModelClass);
        Function1 argsReducer = IdentityFunction.INSTANCE;
        AssemVMLazy lazy;
        // Each scope wires the view model to a different owner, store and factory.
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            // Activity scope uses ViewModelHolderSupplier, activity-level owner and store
            // suppliers, and the shared FactoryProvider.
            lazy = new AssemVMLazy(() -> viewModelClass, keyProvider, ViewModelHolderSupplier.INSTANCE,
                    new ActivityProvider(assem), new ActivityViewModelStoreProvider(assem),
                    FactoryProvider.INSTANCE, argsReducer, new AssemblerProvider(assem),
                    new ActivityAssemblerProvider(assem), null);
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            // Fragment scope takes the store from the hosting fragment. ViewModelStoreProvider and
            // FragmentComponentProvider both throw if no fragment is found.
            lazy = new AssemVMLazy(() -> viewModelClass, keyProvider, ViewModelHolderFactory.INSTANCE,
                    new FragmentProvider(assem), new ViewModelStoreProvider(assem),
                    FactoryProvider.INSTANCE, argsReducer, new FragmentAssemblerProvider(assem),
                    new FragmentComponentProvider(assem), null);
        } else {
            // A null scope falls through to the Assem branch, as VMScope.Assem does; any other
            // scope is rejected.
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            lazy = new AssemVMLazy(() -> viewModelClass, keyProvider, ViewModelHolderFactory.INSTANCE,
                    new AssemProvider(assem), new AssemStoreProvider(assem),
                    new AssemFactoryProvider(assem), argsReducer, new AssemScopeProvider(assem),
                    new ScopeProvider(assem), null);
        }
        this.viewModel$delegate = lazy;
    }

    /**
     * Static accessor that lets the anonymous click listener in onViewCreated reach the private
     * view model.
     */
    public static final AutoGenerateViewModel viewModelOf(GoodsStateAssem goodsStateAssem) {
        AutoGenerateViewModel viewModel = goodsStateAssem.getViewModel();
        return viewModel;
    }

    @Override
    public ChainType parentTrackNode() {
        ChainType trackNode = EventTrackNode.DefaultImpls.parentTrackNode((EventTrackNode) this);
        return trackNode;
    }

    @Override
    public ChainType referrerTrackNode() {
        ChainType trackNode = EventTrackNode.DefaultImpls.referrerTrackNode((EventTrackNode) this);
        return trackNode;
    }

    private final AutoGenerateViewModel getViewModel() {
        AutoGenerateViewModel autoGenerateViewModel = (AutoGenerateViewModel) ((Lazy) this.viewModel$delegate).getValue();
        return autoGenerateViewModel;
    }

    @Override
    public void onViewCreated(View view) {
        // The inflated view must contain goods_card_view and goods_edit, because the edit view is
        // used at once to attach the listener.
        View cardView = view.findViewById(R.id.goods_card_view);
        this.goodsCardView = (GoodsCardView) cardView;
        View editView = view.findViewById(R.id.goods_edit);
        this.editButton = editView;
        // Clicks go through DebounceClickListener with an argument of 300. onDebouncedClick first
        // opens the auto-generate scene, then tracks edit_product with this Assem as the track
        // node.
        editView.setOnClickListener(new DebounceClickListener(300L) {
            @Override
            public void onDebouncedClick(View view) {
                if (view != null) {
                    GoodsStateAssem.viewModelOf(GoodsStateAssem.this).openAutoGenerateScene();
                    EventSender.trackClick(GoodsStateAssem.this, "edit_product");
                }
            }
        });
        // The subscription is scoped to the auto-generate product container id. The module show
        // event is sent once per view creation.
        StickyEventBus.subscribeToContainer("ec_product_select_product", (JsEventListener) this, "ec_auto_generate_product_container_id");
        EventSender.trackShow(this, "module");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the subscribe in onViewCreated; a recreated view subscribes again.
        StickyEventBus.unsubscribe("ec_product_select_product", (JsEventListener) this);
    }

    private final void updateGoodsCard(BridgeArray items) {
        GoodsInfo parseGoodsInfo = parseGoodsInfo(items);
        // When no non-null entry exists, nothing is rebound and the card keeps its previous
        // product.
        if (parseGoodsInfo != null) {
            GoodsCardView goodsCardView = this.goodsCardView;
            // bind takes image, name, id, price and stock in that order, which differs from the
            // GoodsInfo constructor order.
            goodsCardView.bind(parseGoodsInfo.getImageUrl(), parseGoodsInfo.getProductName(), parseGoodsInfo.getProductId(), parseGoodsInfo.getPrice(), parseGoodsInfo.getStock());
            getViewModel().getProductPointData(parseGoodsInfo.getProductId());
        }
    }

    // Reads the first non-null entry of the selected products.
    private final GoodsInfo parseGoodsInfo(BridgeArray items) {
        // Null maps are skipped and the loop returns at the first non-null one, so later entries
        // are ignored. For example, items [null, {productId 7, price 9}] yields productId 7 and
        // price 9, and the other three fields take the fallback passed here.
        int size = items.size();
        int i = 0;
        while (i < size) {
            int next = i + 1;
            IxdeNex item = items.getMap(i);
            if (item != null) {
                String productId = IxdeNexKt.optString(item, "productId", "");
                String price = IxdeNexKt.optString(item, "price", "");
                String imageUrl = IxdeNexKt.optString(item, "imageUrl", "");
                String productName = IxdeNexKt.optString(item, "productName", "");
                String stock = IxdeNexKt.optString(item, "stock", "");
                return new GoodsInfo(productId, price, imageUrl, stock, productName);
            }
            i = next;
        }
        return null;
    }

    @Override
    public void onEvent(JsNativeEvent jsEvent) {
        IxdeNex params = jsEvent.getParams();
        if (params == null) {
            return;
        }
        BridgeArray items = IxdeNexKt.optArray(params, "items");
        // Events without params, or with a missing or empty items array, leave the card untouched.
        if (!(items == null || items.size() == 0)) {
            updateGoodsCard(items);
        }
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        EventTrackNode.DefaultImpls.fillTrackParams((EventTrackNode) this, params);
    }
}
