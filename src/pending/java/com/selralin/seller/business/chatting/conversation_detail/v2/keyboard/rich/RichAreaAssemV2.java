/*
 * Runs the rich input area of a chat keyboard: it binds the area's views, forwards edits to an
 * activity-scoped keyboard view model, and mirrors that view model's state back onto the views.
 * The constructor only prepares a lazy view model holder, so the view model is not resolved until
 * first use. onViewCreated binds every view field and then calls setupViews and subscribeToState,
 * in that order, since both read those fields. Four selectSubscribe observers react to the show
 * status, the selected images, the input box state and the keyboard panel, and each also reads
 * other parts of the current KeyboardState. A fifth observer, on an application-scoped event bus,
 * removes images deleted from the gallery.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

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

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.ZenriToSubscriber;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.i18n.android.magellan.mux.drawable.ShapeDrawables;
import com.bytedance.i18n.android.magellan.mux.input.KeyboardUtils;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.gallery.service.GalleryImageDeleteEvent;
import com.bytedance.i18n.magellan.business.gallery.service.bean.GallerySource;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration;
import com.bytedance.ies.powerlist.PowerList;
import com.bytedance.ies.powerlist.PowerListState;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.TrackParams2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.InputShowStatus;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputBoxState;
import com.selralin.seller.business.chatting.util.ChatTextHelper;
import com.selralin.seller.business.chatting.util.ChatTrackHelper;

import brireza.ImageMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.al;
import kotlinx.coroutines.bg;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;

public final class RichAreaAssemV2 extends UIContentAssem implements TrackParams2 {
    /**
     * Empty companion holder; it exposes no members.
     */
    public static final Companion companion = new Companion();
    /**
     * Rich area root whose visibility follows the show status; it is assigned in onViewCreated,
     * and any read before that throws an uninitialized-property exception.
     */
    private ViewGroup container;
    /**
     * Editable field for the rich text; it is bound in onViewCreated and read by setupViews and by
     * three of the observers.
     */
    private MuxEditText richInput;
    /**
     * Lazy holder for ChatKeyboardViewModelV2; getChatViewModel resolves it through Lazy.getValue
     * on first access.
     */
    private final AssemVMLazy viewModelHolder;
    /**
     * Close control; setupViews gives it a ResetInputAltClickListener.
     */
    private View richClose = null;
    /**
     * Horizontal list of the selected images, filled or cleared by the image list observer.
     */
    private PowerList imagePowerList = null;
    /**
     * Mask view over the area; it gets a ResetInputClickListener in setupViews.
     */
    private View richMask = null;
    private View richLayout = null;

    /**
     * Tracking hook that delegates to the TrackParams2 default implementation, like
     * fillTrackParams and sourceTrackNode below.
     */
    @Override
    public TrackParams2 upstreamTrackNode() {
        return TrackParams2.DefaultImpls.upstreamTrackNode(this);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        TrackParams2.DefaultImpls.fillTrackParams(this, trackParams);
    }

    @Override
    public TrackParams2 sourceTrackNode() {
        return TrackParams2.DefaultImpls.sourceTrackNode(this);
    }

    /**
     * Builds the view model holder for the chosen scope; nothing is fetched yet, so the
     * constructor does not touch the activity or any view.
     */
    public RichAreaAssemV2() throws Throwable {
        // The keyboard view model is shared in the activity scope.
        VMScope scope = VMScope.Activity.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModelV2.class);
        Function0 tagProvider = new AssemTagProvider(viewModelClass);
        Function1 receiver = IdentityReceiverLambda.INSTANCE;
        AssemVMLazy holder;
        // scope is fixed to Activity just above, so only this branch runs; the Fragment and Assem
        // branches pick matching getters and factories, and any other non-null scope throws
        // IllegalArgumentException.
        if (Intrinsics.areEqual(scope, VMScope.Activity.INSTANCE)) {
            holder = new AssemVMLazy<>(viewModelClass, tagProvider, InputHolderFactory.INSTANCE,
                    new ActivityGetter(this), new ActivityViewModelStoreGetter(this), ViewModelFactoryCreator.INSTANCE,
                    receiver, new ActivityAssemblerBinder(this), new ActivityAssemblerProvider(this));
        } else if (Intrinsics.areEqual(scope, VMScope.Fragment.INSTANCE)) {
            holder = new AssemVMLazy<>(viewModelClass, tagProvider, RichHolderFactory.INSTANCE,
                    new FragmentGetter(this), new FragmentViewModelStoreGetter(this),
                    AssemViewModelFactoryProvider.INSTANCE, receiver, new FragmentAssemblerBinder(this),
                    new FragmentAssemblerFactory(this));
        } else {
            if (scope != null && !Intrinsics.areEqual(scope, VMScope.Assem.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            holder = new AssemVMLazy<>(viewModelClass, tagProvider, ViewModelHolderFactory.INSTANCE,
                    new AssemProvider(this), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this),
                    receiver, new StateHolderProvider(this), new ComponentProvider(this));
        }
        // The holder is final and set once, so every later getChatViewModel call returns the same
        // lazily created instance.
        this.viewModelHolder = holder;
    }

    /**
     * Static accessors used by the local observer classes and the text watcher to reach private
     * members of this assem.
     */
    public static final ChatKeyboardViewModelV2 getViewModelFrom(RichAreaAssemV2 assem) {
        return assem.getChatViewModel();
    }

    public static final void setImageListVisible(RichAreaAssemV2 assem, boolean imageListVisible) {
        assem.applyImageListVisibility(imageListVisible);
    }

    public static final MuxEditText getRichInput(RichAreaAssemV2 assem) {
        return assem.richInput;
    }

    public static final ViewGroup getContainer(RichAreaAssemV2 assem) {
        return assem.container;
    }

    public static final PowerList getImagePowerList(RichAreaAssemV2 assem) {
        return assem.imagePowerList;
    }

    /**
     * Casts the holder to Lazy and reads its value; the first call creates or looks up the
     * activity-scoped view model.
     */
    private final ChatKeyboardViewModelV2 getChatViewModel() {
        return (ChatKeyboardViewModelV2) ((Lazy) this.viewModelHolder).getValue();
    }

    /**
     * Each findViewById result is checked for null and then stored, so a layout that lacks one of
     * these ids fails here, before any listener or subscription exists.
     */
    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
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
        // The view's context is passed on so that the background drawable and the list layout
        // manager use it.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Binding must come first: setupViews and subscribeToState dereference these fields and
        // throw if any is still unset.
        setupViews(context);
        subscribeToState();
    }

    /**
     * Installs the background, the text watcher, the click listeners and the image list
     * configuration; each field read is guarded by a throw-if-unset check instead of a null check
     * that could pass.
     */
    private final void setupViews(Context context) {
        MuxEditText muxEditText = this.richInput;
        View view = null;
        if (muxEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText = null;
        }
        // The field's background comes from a ShapeDrawables builder set up by ShapeConfigurer and
        // turned into a drawable with this context.
        muxEditText.setBackground(ShapeDrawables.create(new ShapeConfigurer(context)).toDrawable(context));
        MuxEditText muxEditText2 = this.richInput;
        if (muxEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText2 = null;
        }
        // The text watcher links typing to the view model: the state before each change is
        // recorded and the result afterwards is forwarded, and onTextChanged does nothing.
        muxEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes the whole Editable to the view model after every change, including
                // changes made by setText in the input box observer.
                RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).notifyAfterTextChanged(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Records the old text and the change start before the edit so that ChatTextHelper
                // can compare it with the result.
                ChatTextHelper.INSTANCE.recordBeforeChange(charSequence, i);
            }
        });
        MuxEditText muxEditText3 = this.richInput;
        if (muxEditText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richInput");
            muxEditText3 = null;
        }
        RichAreaAssemV2 self = this;
        // A tap on the field only sends an "input" tracking event; focus and keyboard handling are
        // left to the observers.
        muxEditText3.setOnClickListener(clicked -> onRichInputClicked(self, clicked));
        PowerList powerList = this.imagePowerList;
        if (powerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList = null;
        }
        // Orientation 0 is horizontal, so the images scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(0);
        powerList.setLayoutManager(linearLayoutManager);
        PowerList powerList2 = this.imagePowerList;
        if (powerList2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList2 = null;
        }
        // Adds spacing between image cells: 12 is converted as density-independent pixels (unit 1)
        // with the system display metrics, so at density 2.0 the third argument is 24 pixels.
        powerList2.addItemDecoration(new MarginItemDecoration(0, 0,
                MathKt.roundToInt(TypedValue.applyDimension(1, 12.0f, Resources.getSystem().getDisplayMetrics())), 0));
        PowerList powerList3 = this.imagePowerList;
        if (powerList3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList3 = null;
        }
        // Registers RichImageCellV2 as the cell type for the RichImageItem entries added by the
        // image list observer.
        powerList3.registerCells(RichImageCellV2.class);
        View view2 = this.richLayout;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richLayout");
            view2 = null;
        }
        // The layout gets a listener of its own, built with 300, separate from the reset listeners
        // on the mask and the close control.
        view2.setOnClickListener(new ThrottledClickListener(300L));
        View view3 = this.richMask;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richMask");
            view3 = null;
        }
        // The mask and the close control each get a reset listener that holds this assem; both are
        // built with 300.
        view3.setOnClickListener(new ResetInputClickListener(300L, this));
        View view4 = this.richClose;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("richClose");
        } else {
            view = view4;
        }
        view.setOnClickListener(new ResetInputAltClickListener(300L, this));
    }

    /**
     * Tracking is skipped quietly when no track node is found for this assem.
     */
    private static final void onRichInputClicked(RichAreaAssemV2 this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        TrackParams2 trackNode = ChatTrackHelper.findTrackNode((UIContentAssem) this$0);
        if (trackNode != null) {
            EventSender.sendEvent(trackNode, "input");
        }
    }

    /**
     * Wires the view model and the gallery event bus to the views; each observer is a local class
     * that reaches this assem through the static accessors.
     */
    private final void subscribeToState() {
        final class InputShowStatusObserver extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o1, Object o2) {
                handle((UIAssem) o1, (InputShowStatus) o2);
                return Unit.INSTANCE;
            }

            /**
             * Runs on every show status change: when the status is RICH it registers two closures
             * on this assem as the view model's text callbacks, and it takes focus only when the
             * current state holds a focus request.
             */
            public final void handle(UIAssem uIAssem, InputShowStatus inputShowStatus) {
                Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
                Intrinsics.checkNotNullParameter(inputShowStatus, "inputShowStatus");
                if (inputShowStatus == InputShowStatus.RICH) {
                    RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).setTextCallbacks(
                            new RichAreaAssemV2CClosure(RichAreaAssemV2.this),
                            new RichAreaAssemV2CClosure2(RichAreaAssemV2.this));
                    if (((KeyboardState) RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).currentState())
                            .getFocusRequest() != null) {
                        MuxEditText data = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            data = null;
                        }
                        data.requestFocus();
                    }
                }
                // Visibility is set for every status, not only RICH, so any other status hides the
                // area (8 is GONE and 0 is VISIBLE).
                ViewGroup data2 = RichAreaAssemV2.getContainer(RichAreaAssemV2.this);
                if (data2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    data2 = null;
                }
                data2.setVisibility(inputShowStatus == InputShowStatus.RICH ? 0 : 8);
            }

            InputShowStatusObserver() {
                super(2);
            }
        }
        // Subscribes to the show status selected by InputShowStatusGetter; the remaining arguments
        // are the selectSubscribe defaults.
        ZenriToSubscriber.DefaultImpls.selectSubscribe(this, getChatViewModel(), InputShowStatusGetter.INSTANCE,
                null, null, new InputShowStatusObserver(), 6, null);

        final class ImageListObserver extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o1, Object o2) {
                handle((UIAssem) o1, (List) o2);
                return Unit.INSTANCE;
            }

            /**
             * Shows images only when the input box is in TextInputState and the list is non-empty.
             * For example, three images with TextInputState give three RichImageItem entries and a
             * visible list, while the same three images under HintState, or a null or empty list,
             * clear the list and hide it.
             */
            public final void handle(UIAssem uIAssem, List<ImageMessage> list) {
                Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
                // The input box state is read from the current state when this runs; it is not
                // part of the value this subscription selects.
                boolean isTextInput = ((KeyboardState) RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this)
                        .currentState()).getInputBoxState() instanceof InputBoxState.TextInputState;
                PowerList powerList = null;
                if (isTextInput) {
                    Collection<ImageMessage> collection = list;
                    if (!(collection == null || collection.isEmpty())) {
                        PowerList powerList3 = RichAreaAssemV2.getImagePowerList(RichAreaAssemV2.this);
                        if (powerList3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
                        } else {
                            powerList = powerList3;
                        }
                        PowerListState<PowerListItem> state = powerList.getState();
                        Iterable<ImageMessage> iterable = list;
                        // The capacity equals the list size, since the list is a Collection; each
                        // ImageMessage is wrapped in a RichImageItem in the same order.
                        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (ImageMessage message : iterable) {
                            arrayList.add(new RichImageItem(message));
                        }
                        // replaceAll swaps in the whole list, so images removed in the view model
                        // disappear on the next emission.
                        state.replaceAll((List) arrayList);
                        RichAreaAssemV2.setImageListVisible(RichAreaAssemV2.this, true);
                        // Returning here skips the clear-and-hide path below.
                        return;
                    }
                }
                PowerList powerList4 = RichAreaAssemV2.getImagePowerList(RichAreaAssemV2.this);
                if (powerList4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
                } else {
                    powerList = powerList4;
                }
                // Clearing the state as well as hiding the list keeps stale cells from reappearing
                // when it is shown again.
                powerList.getState().clear();
                RichAreaAssemV2.setImageListVisible(RichAreaAssemV2.this, false);
            }

            ImageListObserver() {
                super(2);
            }
        }
        ZenriToSubscriber.DefaultImpls.selectSubscribe(this, getChatViewModel(), ImagesGetterPlaceholder.INSTANCE,
                null, null, new ImageListObserver(), 6, null);

        final class InputBoxStateObserver extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o1, Object o2) {
                handle((UIAssem) o1, (InputBoxState) o2);
                return Unit.INSTANCE;
            }

            /**
             * Acts only while the show status is RICH, so input box changes made while another
             * input style is shown leave this field untouched.
             */
            public final void handle(UIAssem uIAssem, InputBoxState inputBoxState) {
                MuxEditText muxEditText;
                MuxEditText muxEditText2;
                Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
                Intrinsics.checkNotNullParameter(inputBoxState, "state");
                if (((KeyboardState) RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).currentState())
                        .getInputShowStatus() == InputShowStatus.RICH) {
                    if (inputBoxState instanceof InputBoxState.TextInputState) {
                        MuxEditText data = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            data = null;
                        }
                        // TextInputState always re-enables the field, undoing an earlier
                        // DisabledState.
                        data.setEnabled(true);
                        InputBoxState.TextInputState textInputState = (InputBoxState.TextInputState) inputBoxState;
                        // Text is pushed into the field only when it is non-null, forceUpdate is
                        // set and it differs from what the field holds. For example, "hi" against
                        // a field holding "h" sets "hi" and puts the cursor at 2; equal text is
                        // skipped, which avoids setText firing the text watcher again and moving
                        // the cursor.
                        if (textInputState.getText() != null && textInputState.getForceUpdate()) {
                            String subtitle = textInputState.getText().toString();
                            MuxEditText data2 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                            if (data2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                data2 = null;
                            }
                            if (!Intrinsics.areEqual((Object) subtitle, (Object) String.valueOf(data2.getText()))) {
                                MuxEditText data3 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                                if (data3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    muxEditText = null;
                                } else {
                                    muxEditText = data3;
                                }
                                muxEditText.setText(textInputState.getText());
                                MuxEditText data4 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                                if (data4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    muxEditText2 = null;
                                } else {
                                    muxEditText2 = data4;
                                }
                                MuxEditText data5 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                                if (data5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    data5 = null;
                                }
                                Editable text = data5.getText();
                                // The cursor goes to the end of the new text, or to 0 when the
                                // field's text is null.
                                muxEditText2.setSelection(text != null ? text.length() : 0);
                            }
                        }
                    } else if ((inputBoxState instanceof InputBoxState.HintState)
                            || !Intrinsics.areEqual(inputBoxState, InputBoxState.DisabledState.INSTANCE)) {
                    } else {
                        MuxEditText data6 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                        if (data6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            data6 = null;
                        }
                        data6.setEnabled(false);
                    }
                }
            }

            InputBoxStateObserver() {
                super(2);
            }
        }
        // Subscribes to the input box state selected by InputStateGetter.
        ZenriToSubscriber.DefaultImpls.selectSubscribe(this, getChatViewModel(), InputStateGetter.INSTANCE,
                null, null, new InputBoxStateObserver(), 6, null);

        final class KeyboardPanelObserver extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o1, Object o2) {
                handle((UIAssem) o1, (KeyboardPanel) o2);
                return Unit.INSTANCE;
            }

            /**
             * Matches the soft keyboard to the chosen panel, but only while the show status is
             * RICH.
             */
            public final void handle(UIAssem uIAssem, KeyboardPanel keyboardPanel) {
                MuxEditText muxEditText;
                Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
                if (((KeyboardState) RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).currentState())
                        .getInputShowStatus() == InputShowStatus.RICH) {
                    // A null panel shows the soft keyboard on the rich field, passing false as the
                    // extra argument; null is handled before the switch, which would throw on a
                    // null enum.
                    if (keyboardPanel == null) {
                        KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
                        MuxEditText data = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                        if (data == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("richInput");
                            muxEditText = null;
                        } else {
                            muxEditText = data;
                        }
                        KeyboardUtils.showKeyboard(keyboardUtils, (EditText) muxEditText, false, 1, null);
                    } else {
                        switch (keyboardPanel) {
                            // The emoticon, toolbar and quick reply panels need the soft keyboard
                            // hidden; if no activity is found for this assem, nothing happens.
                            case EMOTICONS:
                            case TOOLBAR:
                            case QUICK_REPLY:
                                FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) uIAssem);
                                if (activity != null) {
                                    KeyboardUtils.INSTANCE.hideKeyboard((Activity) activity, false);
                                }
                                break;
                            // The KEYBOARD panel shows the soft keyboard on the rich field.
                            case KEYBOARD:
                                KeyboardUtils keyboardUtils2 = KeyboardUtils.INSTANCE;
                                MuxEditText data2 = RichAreaAssemV2.getRichInput(RichAreaAssemV2.this);
                                if (data2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("richInput");
                                    data2 = null;
                                }
                                KeyboardUtils.showKeyboard(keyboardUtils2, (EditText) data2, null, 1, null);
                                break;
                        }
                    }
                }
            }

            KeyboardPanelObserver() {
                super(2);
            }
        }
        // Subscribes to the panel selected by PanelGetter.
        ZenriToSubscriber.DefaultImpls.selectSubscribe(this, getChatViewModel(), PanelGetter.INSTANCE, null, null,
                new KeyboardPanelObserver(), 6, null);

        // The assem serves as its own lifecycle owner for the event bus observer.
        LifecycleOwner viewLifecycleOwner = this;
        final class GalleryDeleteObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o1) {
                handle((GalleryImageDeleteEvent) o1);
                return Unit.INSTANCE;
            }

            /**
             * Handles only deletions whose source equals GallerySource.IM_RICH's name; events from
             * other gallery sources are ignored.
             */
            public final void handle(GalleryImageDeleteEvent event) {
                Intrinsics.checkNotNullParameter(event, "it");
                if (Intrinsics.areEqual((Object) event.getSource(), (Object) GallerySource.IM_RICH.name())) {
                    // Removal goes through the view model, and the image list observer then
                    // redraws the list from the new state.
                    RichAreaAssemV2.getViewModelFrom(RichAreaAssemV2.this).removeImage(event.getImage());
                    TrackParams2 trackNode = ChatTrackHelper.findTrackNode((UIContentAssem) RichAreaAssemV2.this);
                    if (trackNode != null) {
                        // The tracking event is sent only when a track node is found.
                        EventSender.sendEvent(trackNode, "faq_answer_image_click_delete");
                    }
                }
            }

            GalleryDeleteObserver() {
                super(1);
            }
        }
        Function1<GalleryImageDeleteEvent, Unit> galleryDeleteObserver = new GalleryDeleteObserver();
        // The event bus comes from an application-scoped provider and is keyed by the event class
        // name; observation is tied to this assem's lifecycle, with STARTED as the state argument.
        EventBusCore eventBusCore = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
        String name = GalleryImageDeleteEvent.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
        eventBusCore.observeEvent(viewLifecycleOwner, name, Lifecycle.State.STARTED, (al) bg.b().a(), false,
                galleryDeleteObserver);
    }

    /**
     * Shows the image list (VISIBLE, 0) when z is true and removes it from layout (GONE, 8)
     * otherwise; it throws if called before the list is bound.
     */
    private final void applyImageListVisibility(boolean z) {
        PowerList powerList = this.imagePowerList;
        if (powerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagePowerList");
            powerList = null;
        }
        powerList.setVisibility(z ? 0 : 8);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
