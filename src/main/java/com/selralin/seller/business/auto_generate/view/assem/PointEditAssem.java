/*
 * Drives the selling-point input area. The constructor sets up a lazily resolved
 * AutoGenerateViewModel at activity scope. onViewCreated finds the SellingPointEditAreaView,
 * forwards each trimmed text change to updateProductList and sends a tracking event when the box
 * gains focus. It then subscribes to the state's generated-video wrapper, so that results not yet
 * consumed are written back into the box as comma-joined selling points. The view field is
 * assigned only in onViewCreated, so the callbacks that read it rely on that call having run
 * first.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import kotlin.collections.CollectionsKt;
import android.view.View;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode;
import trackcore.ChainType;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.auto_generate.view.components.SellingPointEditAreaView;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel;
import com.selralin.seller.business.auto_generate.viewmodel.GenVideoUrlDataWrapper;

import kotlin.Lazy;
import kotlin.Unit;
import torravan.SubscribeDefaults;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public final class PointEditAssem extends UIContentAssem implements EventTrackNode {
    /**
     * Lazy holder of the AutoGenerateViewModel; getViewModel reads it, so the first access
     * triggers resolution.
     */
    private final AssemVMLazy viewModelDelegate$delegate;
    /**
     * Assigned in onViewCreated from R.id.point_edit and null until then.
     */
    private SellingPointEditAreaView pointEditAreaView;

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // If the id is missing, findViewById yields null and the check below throws for
        // pointEditAreaView.
        this.pointEditAreaView = (SellingPointEditAreaView) view.findViewById(R.id.point_edit);
        SellingPointEditAreaView sellingPointEditAreaView = this.pointEditAreaView;
        SellingPointEditAreaView sellingPointEditAreaView2 = null;
        if (sellingPointEditAreaView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pointEditAreaView");
            sellingPointEditAreaView = null;
        }
        // Passes the trimmed input text to the view model
        final class TextChangedCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object text) {
                onTextChanged((String) text);
                return Unit.INSTANCE;
            }

            public final void onTextChanged(String it) {
                // Whitespace at both ends is dropped before the view model sees the text, so "
                // soft cotton " becomes "soft cotton"; inner spaces stay.
                PointEditAssem.getViewModelOf(PointEditAssem.this).updateProductList(StringsKt.trim((CharSequence) it).toString());
            }

            TextChangedCallback() {
                super(1);
            }
        }
        sellingPointEditAreaView.setOnTextChangedListener(new TextChangedCallback());
        SellingPointEditAreaView sellingPointEditAreaView3 = this.pointEditAreaView;
        if (sellingPointEditAreaView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pointEditAreaView");
        } else {
            sellingPointEditAreaView2 = sellingPointEditAreaView3;
        }
        // Reports the input box once it gains focus
        final class FocusChangedCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object hasFocus) {
                onFocusChanged((Boolean) hasFocus);
                return Unit.INSTANCE;
            }

            public final void onFocusChanged(boolean hasFocus) {
                // Losing focus sends nothing, and each new gain of focus sends the event again.
                if (hasFocus) {
                    // The assem itself is the track node, so the event carries whatever its
                    // fillTrackParams adds.
                    EventSender.sendEvent(PointEditAssem.this, "selling_point_input_box");
                }
            }

            FocusChangedCallback() {
                super(1);
            }
        }
        sellingPointEditAreaView2.setOnFocusChangeListener(new FocusChangedCallback());
        // The subscription comes last, after pointEditAreaView is assigned, because the subscriber
        // writes into that view.
        subscribeGenVideoUrl();
    }

    private final void subscribeGenVideoUrl() {
        // Fills the edit area with the generated selling points
        final class GenVideoUrlSubscriber extends Lambda implements Function2 {
            @Override
            public Object invoke(Object assem, Object wrapper) {
                onChanged((UIContentAssem) assem, (GenVideoUrlDataWrapper) wrapper);
                return Unit.INSTANCE;
            }

            public final void onChanged(UIContentAssem subscriber, GenVideoUrlDataWrapper wrapper) {
                // A null wrapper, or one already marked consumed, leaves the text unchanged; this
                // subscriber does not mark the wrapper consumed itself.
                if (wrapper != null && !wrapper.isConsumed()) {
                    SellingPointEditAreaView view = PointEditAssem.getPointEditAreaOf(PointEditAssem.this);
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pointEditAreaView");
                        view = null;
                    }
                    // Joins with a bare comma, no prefix or suffix and a limit of -1, so the "..."
                    // marker is never appended; the points [light, breathable] give
                    // "light,breathable".
                    view.setText((CharSequence) CollectionsKt.joinToString((Iterable) wrapper.getData().getSellingPoints(), (CharSequence) ",", "", "", -1, "...", null));
                }
            }

            GenVideoUrlSubscriber() {
                super(2);
            }
        }
        // GenVideoUrlDataWrapperGetter selects the watched field; each delivered value builds a
        // fresh GenVideoUrlSubscriber and calls it with this assem as the subscriber.
        selectSubscribe((AssemViewModel) getViewModel(), GenVideoUrlDataWrapperGetter.INSTANCE, SubscribeDefaults.INSTANCE.defaultConfig(), null, (Function1) wrapper -> new GenVideoUrlSubscriber().invoke(this, wrapper));
    }

    @Override
    public ChainType parentTrackNode() {
        // All three track-node methods defer to the EventTrackNode default implementations.
        return EventTrackNode.DefaultImpls.parentTrackNode(this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        EventTrackNode.DefaultImpls.fillTrackParams((EventTrackNode) this, trackParams);
    }

    @Override
    public ChainType referrerTrackNode() {
        return EventTrackNode.DefaultImpls.referrerTrackNode(this);
    }

    /**
     * The view model is resolved lazily through AssemVMLazy, so no owner, store or factory
     * is looked up until getViewModel is first called.
     */
    public PointEditAssem() {
        Assem assem = this;
        VMScope scope = VMScope.Activity.INSTANCE;
        // The same KClass feeds the key provider and the class supplier of every branch, so each
        // branch builds the same view model type.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AutoGenerateViewModel.class);
        Function0 scopeNameProvider = new ViewModelKeyProvider(viewModelClass);
        Function1 argumentsMapper = ReceiverIdentity.INSTANCE;
        AssemVMLazy viewModelLazy;
        // Picks the owner, store, factory and binders of the view model by its scope
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            // The scope is fixed to VMScope.Activity above, so this branch is the one taken; it
            // pairs JediViewModelDelegateFactory with activity-side providers built on this assem.
            viewModelLazy = new AssemVMLazy(() -> viewModelClass, scopeNameProvider, JediViewModelDelegateFactory.INSTANCE,
                    new ActivityProvider(assem), new ActivityViewModelStoreProvider(assem),
                    FactoryProvider.INSTANCE, argumentsMapper, new AssemblerProvider(assem),
                    new PointEditAssemAssemblerGetter(assem), null);
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            // FragmentBinderProvider and FragmentBinderScopeProvider throw
            // IllegalArgumentException at resolution if no fragment hosts this assem.
            viewModelLazy = new AssemVMLazy(() -> viewModelClass, scopeNameProvider, ViewModelDelegateFactory.INSTANCE,
                    new FragmentProvider(assem), new FragmentViewModelStoreProvider(assem),
                    ViewModelFactoryProvider.INSTANCE, argumentsMapper, new FragmentBinderProvider(assem),
                    new FragmentBinderScopeProvider(assem), null);
        } else {
            // A null scope falls through to the assem branch too, and any other scope value is
            // rejected.
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            // The assem branch binds to this assem's own supervisor through AssemBinderProvider
            // for the data store and AssemBinderScopeProvider for the service store.
            viewModelLazy = new AssemVMLazy(() -> viewModelClass, scopeNameProvider, ViewModelDelegateFactory.INSTANCE,
                    new AssemProvider(assem), new AssemViewModelStoreProvider(assem),
                    new AssemViewModelFactoryProvider(assem), argumentsMapper, new AssemBinderProvider(assem),
                    new AssemBinderScopeProvider(assem), null);
        }
        viewModelDelegate$delegate = viewModelLazy;
    }

    /**
     * The text callback uses this to reach the lazily resolved view model.
     */
    public static final AutoGenerateViewModel getViewModelOf(PointEditAssem pointEditAssem) {
        return pointEditAssem.getViewModel();
    }

    private final AutoGenerateViewModel getViewModel() {
        return (AutoGenerateViewModel) ((Lazy) this.viewModelDelegate$delegate).getValue();
    }

    public static final SellingPointEditAreaView getPointEditAreaOf(PointEditAssem pointEditAssem) {
        // Returns null before onViewCreated; the subscriber checks for that and throws.
        return pointEditAssem.pointEditAreaView;
    }
}
