/*
 * Shows one group of emoticons as a wrapping grid and forwards delete taps to the chat keyboard
 * view model. newInstance packs the group into the argument bundle under "data", and onViewCreated
 * reads it back. It maps emoji strings to EmojiItem or stickers to EmoticonImageItem, appends
 * trailing PlaceHolderItem spacers and hands the list to the PowerList. The ChatKeyboardViewModel
 * comes lazily from viewModelDelegate, which the constructor wires to the activity's
 * ViewModelStore. A subscription on the keyboard state's inputState recolours the delete icon as
 * text comes and goes.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import torravan.AssemScope2;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.ViewModelProperty;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.bytedance.ies.powerlist.PowerList;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.EmojiCell;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.EmojiItem;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.EmoticonImageCell;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.EmoticonImageItem;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.PlaceHolderCell;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell.PlaceHolderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

public final class EmoticonsListFragment extends AbsAssemFragment {
    /**
     * Lazily yields the ChatKeyboardViewModel; it is read only through getChatViewModel.
     */
    private final ViewModelProperty viewModelDelegate;
    public static final Factory Companion = new Factory(null);

    public EmoticonsListFragment() {
        Fragment fragment = this;
        // The scope is fixed here, so it alone decides which set of providers below is used.
        AssemScope2 scope = AssemScope2.ActivityScope.INSTANCE;
        KClass kClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        // Key for the stored view model, built from the class name by AssemNameProvider.
        Function0 keyFactory = new AssemNameProvider(kClass);
        // Passes the view state through unchanged.
        Function1 configTransform = IdentityFunction.INSTANCE;
        ViewModelProperty property;
        // The view model is shared with the hosting activity or kept per fragment, depending on the scope.
        if (Intrinsics.areEqual(scope, AssemScope2.ActivityScope.INSTANCE)) {
            // Activity-scoped wiring: the owner and the ViewModelStore both come from
            // requireActivity on first access, so viewModelDelegate must not be read before the
            // fragment is attached.
            property = new ViewModelProperty<>(kClass, keyFactory, JediViewModelProvider.INSTANCE,
                    new ActivityProvider(fragment),
                    new ActivityViewModelStoreProvider(fragment), DefaultViewModelFactoryProvider.INSTANCE, configTransform,
                    new ActivityAssemblerProvider(fragment),
                    new ActivityAssemblerScopeProvider(fragment));
        } else {
            // A null scope is treated like the fragment scope; any other scope is rejected.
            if (scope != null && !Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            // Fragment-scoped wiring: the store is the fragment's own, so the view model is tied
            // to this fragment.
            property = new ViewModelProperty<>(kClass, keyFactory, FragmentJediViewModelProvider.INSTANCE,
                    new FragmentProvider(fragment),
                    new ViewModelStoreProvider(fragment), ViewModelFactoryProvider.INSTANCE, configTransform,
                    new AssemblerProvider(fragment),
                    new AssemblerScopeProvider(fragment));
        }
        viewModelDelegate = property;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Delegates to the private constructor; the marker argument is not used.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Use this instead of the bare constructor, because onViewCreated requires the group under
         * "data" and throws without it.
         */
        public final EmoticonsListFragment newInstance(EmoticonsGroup group) {
            Intrinsics.checkNotNullParameter(group, "group");
            Bundle bundle = new Bundle();
            // This key must match the one read in onViewCreated.
            bundle.putParcelable("data", group);
            EmoticonsListFragment emoticonsListFragment = new EmoticonsListFragment();
            emoticonsListFragment.setArguments(bundle);
            return emoticonsListFragment;
        }
    }

    /**
     * The first call resolves the view model through the delegate and needs an attached fragment.
     */
    private final ChatKeyboardViewModel getChatViewModel() {
        return (ChatKeyboardViewModel) this.viewModelDelegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.chat_keyboard_emoticons_list_fragment, viewGroup, false);
        return inflate;
    }

    @Override // com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        List list;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ChatKeyboardEmoticonsListFragmentBinding bind = ChatKeyboardEmoticonsListFragmentBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        Bundle arguments = getArguments();
        // Missing arguments and a missing "data" entry both give null here, and the next check
        // then throws.
        EmoticonsGroup emoticonsGroup = arguments == null ? null : (EmoticonsGroup) arguments.getParcelable("data");
        Intrinsics.checkNotNull(emoticonsGroup);
        Intrinsics.checkNotNullExpressionValue(emoticonsGroup, "arguments?.getParcelable<EmoticonsGroup>(\"data\")!!");
        PowerList rvContent = bind.rvContent;
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.e(3);
        // Flexbox wraps cells into rows by their own widths, so the differently sized spacers
        // below fit into the same flow.
        rvContent.setLayoutManager(flexboxLayoutManager);
        PowerList rvContent2 = bind.rvContent;
        // All three cell types are registered before any item is set, since the list can hold
        // emoji, sticker and placeholder items.
        rvContent2.registerCells(new Class[]{EmojiCell.class});
        bind.rvContent.registerCell(EmoticonImageCell.class);
        bind.rvContent.registerCell(PlaceHolderCell.class);
        // Only a type of exactly "emoji" takes this path; any other type, null included, is
        // treated as a sticker group.
        if (Intrinsics.areEqual((Object) emoticonsGroup.getType(), (Object) "emoji")) {
            // 0 is View.VISIBLE, so the delete button shows only for emoji groups.
            bind.deleteButton.setVisibility(0);
            List<String> emojies = emoticonsGroup.getEmojies();
            if (emojies == null) {
                list = null;
            } else {
                Iterable<String> $this$map$iv = emojies;
                // Presized to the source size, or 10 when the source is not a Collection.
                Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
                for (String it : $this$map$iv) {
                    destination$iv$iv.add(new EmojiItem(it));
                }
                list = CollectionsKt.toMutableList((Collection) ((List) destination$iv$iv));
            }
            // A null emoji list becomes empty, so only the spacers are shown.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Placeholders after the emojis: nine small gaps and one larger trailing space.
            Collection destination$iv$iv2 = new ArrayList(10);
            // With 20 emojis the list ends up with 30 items, the last ten of them spacers.
            for (int index = 0; index < 10; index++) {
                PlaceHolderItem placeHolder;
                if (index < 9) {
                    // Width 48dp, height 0 and a 1dp left margin, converted to pixels with unit 1
                    // (dip) from the system display metrics rather than the fragment's context; at
                    // density 2.0 this gives 96 and 2 pixels.
                    placeHolder = new PlaceHolderItem(MathKt.roundToInt(TypedValue.applyDimension(1,
                            48, Resources.getSystem().getDisplayMetrics())), 0,
                            MathKt.roundToInt(TypedValue.applyDimension(1, 1, Resources.getSystem().getDisplayMetrics())), 0, 0,
                            0, 58, null);
                } else {
                    // The last spacer is 60dp by 76dp with 16dp on each side; at density 3.0 that
                    // is 180 by 228 pixels with 48-pixel margins.
                    int width = MathKt.roundToInt(TypedValue.applyDimension(1, 60, Resources.getSystem().getDisplayMetrics()));
                    float margin = 16;
                    int marginLeft = MathKt.roundToInt(TypedValue.applyDimension(1, margin, Resources.getSystem().getDisplayMetrics()));
                    int marginRight = MathKt.roundToInt(TypedValue.applyDimension(1, margin, Resources.getSystem().getDisplayMetrics()));
                    int height = MathKt.roundToInt(TypedValue.applyDimension(1, 76, Resources.getSystem().getDisplayMetrics()));
                    placeHolder = new PlaceHolderItem(width,
                            height, marginLeft, 0, marginRight, 0, 40, null);
                }
                destination$iv$iv2.add(placeHolder);
            }
            list.addAll((List) destination$iv$iv2);
        } else {
            // 8 is View.GONE, so sticker groups hide the delete button and give up its space.
            bind.deleteButton.setVisibility(8);
            List<Sticker> stickers = emoticonsGroup.getStickers();
            if (stickers == null) {
                list = null;
            } else {
                Iterable<Sticker> $this$map$iv2 = stickers;
                Collection destination$iv$iv3 = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv2, 10));
                for (Sticker sticker : $this$map$iv2) {
                    destination$iv$iv3.add(new EmoticonImageItem(sticker));
                }
                list = CollectionsKt.toMutableList((Collection) ((List) destination$iv$iv3));
            }
            // A null sticker list becomes empty, leaving just the three spacers.
            if (list == null) {
                list = new ArrayList<>();
            }
            Collection destination$iv$iv4 = new ArrayList(3);
            // Three identical spacers, each 60dp wide with no height and 16dp left and right
            // margins; at density 2.0 that is 120 pixels wide with 32-pixel margins.
            for (int index = 0; index < 3; index++) {
                float margin = 16;
                destination$iv$iv4.add(new PlaceHolderItem(MathKt.roundToInt(TypedValue.applyDimension(1,
                        60, Resources.getSystem().getDisplayMetrics())), 0,
                        MathKt.roundToInt(TypedValue.applyDimension(1, margin, Resources.getSystem().getDisplayMetrics())), 0,
                        MathKt.roundToInt(TypedValue.applyDimension(1, margin, Resources.getSystem().getDisplayMetrics())), 0, 42,
                        null));
            }
            list.addAll((List) destination$iv$iv4);
        }
        // The listener is set for both group types, but only emoji groups show the button.
        bind.deleteButton.setOnClickListener(it -> onDeleteClick(this, it));
        // Subscribes InputStateSubscriber to the inputState property picked out by
        // InputStateProperty, so the delete icon's tint follows the input box. This is also the
        // first place the view model is resolved.
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default((ViewModelSubscriber) this, (AssemViewModel) getChatViewModel(),
                (KProperty1) InputStateProperty.INSTANCE, null, null, (Function2) new InputStateSubscriber(bind), 6, null);
        // Items are set last, after the cells are registered and the list is complete.
        bind.rvContent.getState().setItems((Collection) list);
    }

    private static final void onDeleteClick(EmoticonsListFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The deletion itself is left to the view model, since this fragment holds no text.
        this$0.getChatViewModel().dispatchDeleteText();
    }
}
