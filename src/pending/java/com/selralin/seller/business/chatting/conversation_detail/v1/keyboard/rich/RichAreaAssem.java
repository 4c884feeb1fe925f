/*
 * Drives the chat keyboard's rich-input area: a text field, a horizontal strip of attached images,
 * and a close button and mask that reset the area. onViewCreated first binds every view field,
 * then setupViews wires the listeners, then bindObservers subscribes to four slices of the
 * ChatKeyboardViewModel state: show status, images, input-box state and active panel.
 * bindObservers also listens for gallery events on the application-wide event bus. Text moves both
 * ways: typing goes through a TextWatcher into the view model, and view-model text is copied back
 * into the field only when its state asks for sync. Each view field is read through a null check
 * that throws, so nothing here may run before onViewCreated has assigned it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxInputHelper;
import com.bytedance.i18n.android.magellan.mux.shape.MuxDrawableFactory;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.gallery.service.GalleryEvent;
import com.bytedance.i18n.magellan.business.gallery.service.bean.GalleryBizType;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration;
import com.bytedance.ies.powerlist.PowerList;
import com.bytedance.ies.powerlist.PowerListState;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.ITrackNode;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.InputShowStatus;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputBoxState;
import com.selralin.seller.business.chatting.utils.ChatTextHelper;
import com.selralin.seller.business.chatting.utils.ChatTrackHelper;

import brireza.ImageMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class RichAreaAssem extends UIContentAssem implements ITrackNode {
    /**
     * Holds no state; it exists only as the static companion instance.
     */
    public static final Companion COMPANION = new Companion(null);
    /**
     * Outer container of the rich area; the show-status subscriber sets it to VISIBLE only while
     * the status is RICH, otherwise GONE.
     */
    private ViewGroup container;
    private MuxEditText richInput;
    private View richClose;
    private PowerList imagePowerList;
    private View richMask;
    private View richLayout;
    /**
     * Lazily resolves the ChatKeyboardViewModel on first access, so the view model is not looked
     * up while the constructor runs.
     */
    private final AssemVMLazy viewModelHolder;

    public RichAreaAssem() throws Throwable {
        Assem assem = (Assem) this;
        // The keyboard view model is shared in the activity scope.
        VMScope scope = (VMScope) VMScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        Function0 keyProvider = (Function0) new ViewModelKeyProvider(viewModelClass);
        Function1 argumentsAcceptor = (Function1) ReceiverIdentity.INSTANCE;
        AssemVMLazy lazy;
        // Each branch pairs the view model class and key provider with the owner, store, factory,
        // assembler and scope-owner providers of its scope.
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            lazy = new AssemVMLazy<>(viewModelClass, keyProvider, (Function0) KeyboardViewModelProvider.INSTANCE,
                    (Function0) new RequireActivity(assem), (Function0) new ActivityViewModelStoreProvider(assem),
                    (Function0) ViewModelFactoryProvider.INSTANCE, argumentsAcceptor,
                    (Function0) new ActivityAssemblerProvider(assem), (Function0) new ActivityScopeOwnerProvider(assem));
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            lazy = new AssemVMLazy<>(viewModelClass, keyProvider, (Function0) ParentKeyboardViewModelProvider.INSTANCE,
                    (Function0) new RequireParent(assem), (Function0) new ParentViewModelStoreProvider(assem),
                    (Function0) ParentViewModelFactoryProvider.INSTANCE, argumentsAcceptor,
                    (Function0) new ParentAssemblerProvider(assem), (Function0) new ParentScopeOwnerProvider(assem));
        } else {
            // A null scope falls through to the Assem-scoped holder; any scope other than
            // Activity, Fragment, Assem or null fails fast here.
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            lazy = new AssemVMLazy<>(viewModelClass, keyProvider, (Function0) SelfKeyboardViewModelProvider.INSTANCE,
                    (Function0) new RequireSelf(assem), (Function0) new SelfViewModelStoreProvider(assem),
                    (Function0) new SelfViewModelFactoryProvider(assem), argumentsAcceptor,
                    (Function0) new SelfAssemblerProvider(assem), (Function0) new SelfScopeOwnerProvider(assem));
        }
        viewModelHolder = lazy;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public ITrackNode parentTrackNode() {
        // The three ITrackNode methods all defer to the interface's default implementations and
        // add no parameters of their own.
        return ITrackNode.DefaultImpls.parentTrackNode(this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        ITrackNode.DefaultImpls.fillTrackParams(this, trackParams);
    }

    @Override
    public ITrackNode referrerTrackNode() {
        return ITrackNode.DefaultImpls.referrerTrackNode(this);
    }

    /**
     * The first call resolves the lazy holder; later calls return the same view model, so every
     * subscriber below reads one shared state.
     */
    private final ChatKeyboardViewModel getChatViewModel() {
        return (ChatKeyboardViewModel) ((Lazy) this.viewModelHolder).getValue();
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked for null before the cast, so a layout without one of these ids
        // fails here with the id in the message and not later in a subscriber.
        View findViewById = view.findViewById(R.id.chat_rich_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.chat_rich_container)");
        this.container = (ViewGroup) findViewById;
        View findViewById2 = view.findViewById(R.id.rich_input);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.rich_input)");
        this.richInput = (MuxEditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.rich_close);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.rich_close)");
        this.richClose = findViewById3;
        View findViewById4 = view.findViewById(R.id.images_power_list);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.images_power_list)");
        this.imagePowerList = (PowerList) findViewById4;
        View findViewById5 = view.findViewById(R.id.chat_rich_container_mask);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.chat_rich_container_mask)");
        this.richMask = findViewById5;
        View findViewById6 = view.findViewById(R.id.chat_rich_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.chat_rich_layout)");
        this.richLayout = findViewById6;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // setupViews must run before bindObservers, because the subscribers may fire at once with
        // the current state and touch the views and listeners configured here.
        setupViews(context);
        bindObservers();
    }

    private final void setupViews(Context context) {
        MuxEditText muxEditText = this.richInput;
        View view = null;
        if (muxEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText = null;
        }
        // The background drawable is built from a shape spec that takes the same context, so it
        // follows that context's resources.
        muxEditText.setBackground(MuxDrawableFactory.create((Function1) new RichInputBackgroundSpec(context))
                .toDrawable(context));
        MuxEditText muxEditText2 = this.richInput;
        if (muxEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText2 = null;
        }
        muxEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, whether typed or set by the input-state subscriber below, is
                // forwarded to the view model as the live Editable.
                RichAreaAssem.this.getChatViewModel().dispatchAfterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Only the old text and the start offset of the change are passed on; the count
                // arguments are ignored.
                ChatTextHelper.INSTANCE.onBeforeTextChanged(charSequence, i);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        MuxEditText muxEditText3 = this.richInput;
        if (muxEditText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText3 = null;
        }
        RichAreaAssem assem = this;
        // A click on the field reports an "input" tracking event; focus and the keyboard are left
        // to the view's default handling.
        muxEditText3.setOnClickListener(view1 -> onRichInputClick(assem, view1));
        PowerList powerList = this.imagePowerList;
        if (powerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList = null;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so attached images scroll sideways in
        // one row.
        linearLayoutManager.setOrientation(0);
        powerList.setLayoutManager(linearLayoutManager);
        PowerList powerList2 = this.imagePowerList;
        if (powerList2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList2 = null;
        }
        powerList2.addItemDecoration(new MarginItemDecoration(0, 0,
                MathKt.roundToInt(TypedValue.applyDimension(1, 12.0f, Resources.getSystem().getDisplayMetrics())), 0));
        PowerList powerList3 = this.imagePowerList;
        if (powerList3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList3 = null;
        }
        // The cell class must be registered before the images subscriber adds RichImageItem
        // entries, or the list would have no cell to render them with.
        powerList3.registerCells(RichImageCell.class);
        View view2 = this.richLayout;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richLayout");
            view2 = null;
        }
        // Giving the layout its own click listener makes it clickable, so taps inside the panel
        // are handled there and do not reach the mask behind it.
        view2.setOnClickListener(new NoOpClickListener(300L));
        View view3 = this.richMask;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richMask");
            view3 = null;
        }
        // Taps on the mask around the panel and taps on the close button each get a listener built
        // with 300 and this Assem.
        view3.setOnClickListener(new RichAreaResetClickListener(300L, this));
        View view4 = this.richClose;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richClose");
        } else {
            view = view4;
        }
        view.setOnClickListener(new RichAreaResetClickListenerAlt(300L, this));
    }

    /**
     * Sends the event only when a track node is found for this Assem; with none, the click is
     * silently not tracked.
     */
    private static final void onRichInputClick(RichAreaAssem richAreaAssem, View view) {
        Intrinsics.checkNotNullParameter(richAreaAssem, "this$0");
        ITrackNode trackNode = ChatTrackHelper.findTrackNode((UIContentAssem) richAreaAssem);
        if (trackNode != null) {
            EventSender.sendEvent(trackNode, "input");
        }
    }

    private final void bindObservers() {
        ViewModelSubscriber<UIAssem> subscriber = (ViewModelSubscriber) this;
        // Reacts to the show status: in RICH it binds the insert and backspace actions to this
        // field and shows the container; any other status only hides the container.
        final class ShowStatusSubscriber extends Lambda implements Function2 {
            @Override
            public Object invoke(Object obj, Object obj2) {
                onShowStatus((UIAssem) obj, (InputShowStatus) obj2);
                return Unit.INSTANCE;
            }

            public final void onShowStatus(UIAssem $this$selectSubscribe, InputShowStatus inputShowStatus) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                Intrinsics.checkNotNullParameter(inputShowStatus, "inputShowStatus");
                ViewGroup group = null;
                if (inputShowStatus == InputShowStatus.RICH) {
                    // Binding the actions on each switch to RICH points the view model's text
                    // insertion and backspace at this rich field while the area is in use.
                    RichAreaAssem.this.getChatViewModel().bindInputActions(
                            (Function1) new InsertTextAction(RichAreaAssem.this),
                            (Function0) new SendBackspaceAction(RichAreaAssem.this));
                    // Focus is requested only when the state carries a pending focus request, so
                    // merely entering RICH does not steal focus.
                    if (((KeyboardState) RichAreaAssem.this.getChatViewModel().getState()).getPendingFocus() != null) {
                        MuxEditText a = RichAreaAssem.this.richInput;
                        if (a == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            a = null;
                        }
                        a.requestFocus();
                    }
                }
                ViewGroup b = RichAreaAssem.this.container;
                if (b == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                } else {
                    group = b;
                }
                group.setVisibility(inputShowStatus == InputShowStatus.RICH ? 0 : 8);
            }

            ShowStatusSubscriber() {
                super(2);
            }
        }
        // Subscribes to the show-status property only; the callback runs when that property
        // changes, not on every state update.
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(subscriber, (AssemViewModel) getChatViewModel(),
                (KProperty1) InputShowStatusReference.INSTANCE, null, null, (Function2) new ShowStatusSubscriber(), 6, null);
        final class ImagesSubscriber extends Lambda implements Function2 {
            @Override
            public Object invoke(Object obj, Object obj2) {
                onImageList((UIAssem) obj, (List) obj2);
                return Unit.INSTANCE;
            }

            /**
             * Fills the strip only when the input box is in its text state and the list holds at
             * least one image; in every other case the strip is cleared and hidden.
             */
            public final void onImageList(UIAssem $this$selectSubscribe, List<ImageMessage> list) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                boolean isTextState = ((KeyboardState) RichAreaAssem.this.getChatViewModel().getState())
                        .getInputBoxState() instanceof InputBoxState.TextState;
                PowerList powerList = null;
                if (isTextState) {
                    Collection<ImageMessage> collection = list;
                    if (collection != null && !collection.isEmpty()) {
                        PowerList a = RichAreaAssem.this.imagePowerList;
                        if (a == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
                        } else {
                            powerList = a;
                        }
                        PowerListState<PowerListItem> state = powerList.getState();
                        // The list size is used as the initial capacity; for three images the
                        // ArrayList starts with room for three RichImageItem wrappers.
                        Collection items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (ImageMessage message : list) {
                            items.add(new RichImageItem(message));
                        }
                        // replaceAll swaps the whole list at once, so images removed from the view
                        // model disappear from the strip as well as new ones appearing.
                        state.replaceAll((List) items);
                        RichAreaAssem.this.setImagePowerListVisible(true);
                        return;
                    }
                }
                PowerList a2 = RichAreaAssem.this.imagePowerList;
                if (a2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
                } else {
                    powerList = a2;
                }
                // Clearing as well as hiding keeps old thumbnails from showing again when the
                // strip is next made visible.
                powerList.getState().clear();
                RichAreaAssem.this.setImagePowerListVisible(false);
            }

            ImagesSubscriber() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(subscriber, (AssemViewModel) getChatViewModel(),
                (KProperty1) RichImagesReference.INSTANCE, null, null, (Function2) new ImagesSubscriber(), 6, null);
        final class InputStateSubscriber extends Lambda implements Function2 {
            @Override
            public Object invoke(Object obj, Object obj2) {
                onInputState((UIAssem) obj, (InputBoxState) obj2);
                return Unit.INSTANCE;
            }

            /**
             * Acts only while the rich area is showing; input-state changes in other modes are
             * ignored here.
             */
            public final void onInputState(UIAssem $this$selectSubscribe, InputBoxState inputBoxState) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                Intrinsics.checkNotNullParameter(inputBoxState, "state");
                if (((KeyboardState) RichAreaAssem.this.getChatViewModel().getState()).getInputShowStatus() == InputShowStatus.RICH) {
                    MuxEditText text = null;
                    if (inputBoxState instanceof InputBoxState.TextState) {
                        MuxEditText a = RichAreaAssem.this.richInput;
                        if (a == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            a = null;
                        }
                        // Entering the text state always re-enables the field, undoing an earlier
                        // DisabledState.
                        a.setEnabled(true);
                        InputBoxState.TextState textState = (InputBoxState.TextState) inputBoxState;
                        // Text is copied into the field only when the state carries text and its
                        // sync flag is set, so ordinary typing is not written back over itself.
                        if (textState.getText() != null && textState.isSyncInput()) {
                            String newText = textState.getText().toString();
                            MuxEditText a2 = RichAreaAssem.this.richInput;
                            if (a2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                a2 = null;
                            }
                            // Comparing first avoids calling setText with identical text, which
                            // would fire the TextWatcher again, send the same text back to the
                            // view model and move the cursor.
                            if (!Intrinsics.areEqual((Object) newText, (Object) String.valueOf(a2.getText()))) {
                                MuxEditText a3 = RichAreaAssem.this.richInput;
                                if (a3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    a3 = null;
                                }
                                a3.setText(textState.getText());
                                MuxEditText a4 = RichAreaAssem.this.richInput;
                                if (a4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    a4 = null;
                                }
                                MuxEditText a5 = RichAreaAssem.this.richInput;
                                if (a5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                } else {
                                    text = a5;
                                }
                                Editable editable = text.getText();
                                // Puts the cursor after the new text; for example, syncing "hello"
                                // leaves the selection at offset 5, and a null Editable gives 0.
                                a4.setSelection(editable != null ? editable.length() : 0);
                            }
                        }
                    } else if (!(inputBoxState instanceof InputBoxState.IdleState)
                            && Intrinsics.areEqual(inputBoxState, InputBoxState.DisabledState.INSTANCE)) {
                        MuxEditText a6 = RichAreaAssem.this.richInput;
                        if (a6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                        } else {
                            text = a6;
                        }
                        text.setEnabled(false);
                    }
                }
            }

            InputStateSubscriber() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(subscriber, (AssemViewModel) getChatViewModel(),
                (KProperty1) InputStateReference.INSTANCE, null, null, (Function2) new InputStateSubscriber(), 6, null);
        final class PanelSubscriber extends Lambda implements Function2 {
            @Override
            public Object invoke(Object obj, Object obj2) {
                onKeyboardType((UIAssem) obj, (KeyboardPanelListener) obj2);
                return Unit.INSTANCE;
            }

            /**
             * Only in RICH mode: a null panel or KEYBOARD shows the soft keyboard for this field,
             * while emoticons, toolbar or quick reply hide it; other panel values do nothing.
             */
            public final void onKeyboardType(UIAssem $this$selectSubscribe, KeyboardPanelListener keyboardPanelListener) {
                Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
                if (((KeyboardState) RichAreaAssem.this.getChatViewModel().getState()).getInputShowStatus() == InputShowStatus.RICH) {
                    if (keyboardPanelListener == null) {
                        MuxInputHelper helper = MuxInputHelper.INSTANCE;
                        MuxEditText a = RichAreaAssem.this.richInput;
                        if (a == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            a = null;
                        }
                        MuxInputHelper.showSoftInput$default(helper, (EditText) a, false, 1, null);
                        return;
                    }
                    switch (keyboardPanelListener) {
                        case EMOTICONS:
                        case TOOLBAR:
                        case QUICK_REPLY: {
                            // Another panel takes the place of the soft keyboard.
                            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) $this$selectSubscribe);
                            if (activity != null) {
                                MuxInputHelper.INSTANCE.hideSoftInput((Activity) activity, false);
                            }
                            break;
                        }
                        case KEYBOARD: {
                            MuxInputHelper helper2 = MuxInputHelper.INSTANCE;
                            MuxEditText a2 = RichAreaAssem.this.richInput;
                            if (a2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                a2 = null;
                            }
                            MuxInputHelper.showSoftInput$default(helper2, (EditText) a2, null, 1, null);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            PanelSubscriber() {
                super(2);
            }
        }
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default(subscriber, (AssemViewModel) getChatViewModel(),
                (KProperty1) PanelReference.INSTANCE, null, null, (Function2) new PanelSubscriber(), 6, null);
        LifecycleOwner owner = (LifecycleOwner) this;
        // Handles gallery events meant for the rich area: it asks the view model to delete the
        // image in the event's data and reports a delete-click tracking event.
        final class GalleryEventReceiver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onGalleryEvent((GalleryEvent) obj);
                return Unit.INSTANCE;
            }

            public final void onGalleryEvent(GalleryEvent galleryEvent) {
                Intrinsics.checkNotNullParameter(galleryEvent, "it");
                // The business type is compared by enum name, so events from other gallery uses
                // are ignored.
                if (Intrinsics.areEqual((Object) galleryEvent.getBizType(), (Object) GalleryBizType.IM_RICH.name())) {
                    RichAreaAssem.this.getChatViewModel().deleteImage(galleryEvent.getData());
                    ITrackNode trackNode = ChatTrackHelper.findTrackNode((UIContentAssem) RichAreaAssem.this);
                    if (trackNode != null) {
                        EventSender.sendEvent(trackNode, "faq_answer_image_click_delete");
                    }
                }
            }

            GalleryEventReceiver() {
                super(1);
            }
        }
        Function1<GalleryEvent, Unit> receiver = (Function1) new GalleryEventReceiver();
        // Events are delivered on the main thread without an extra dispatch when already on it,
        // and only while this Assem is at least STARTED.
        CoroutineDispatcher dispatcher = Dispatchers.getMain().getImmediate();
        Lifecycle.State minState = Lifecycle.State.STARTED;
        EventBusCore core = ApplicationScopeViewModelProvider.INSTANCE.getApplicationScopeViewModel(EventBusCore.class);
        String name = GalleryEvent.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
        // The event key is the GalleryEvent class name, so only events posted under that key reach
        // the receiver.
        core.observeEvent(owner, name, minState, dispatcher, false, receiver);
    }

    /**
     * Toggles the strip between VISIBLE (0) and GONE (8); GONE also frees the row's layout space
     * when there are no images.
     */
    private final void setImagePowerListVisible(boolean z) {
        PowerList powerList = this.imagePowerList;
        if (powerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList = null;
        }
        ((View) powerList).setVisibility(z ? 0 : 8);
    }
}
