/*
 * Shows one emoticon group as a grid and ties its delete button to the chat keyboard view model.
 * Factory.newInstance stores the group under the "data" argument; onViewCreated reads it back,
 * turns emojis or stickers into cell items, appends placeholder cells and hands the list to the
 * list's state. The constructor only builds a ViewModelDelegate from this package's provider
 * lambdas; the view model itself is obtained through getViewModel, whose subscription to the input
 * state drives the delete icon tint.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.ViewModelDelegate;
import com.bytedance.assem.arch.viewModel.ViewModelExtensions;
import torravan.AssemScope2;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.EmojiCellV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.EmojiItem;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.EmoticonImageCellV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.PlaceHolderCellModel;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.PlaceHolderCellV2;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell.StickerItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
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

public final class EmoticonsListFragmentV2 extends AbsAssemFragment {
    /**
     * Use its newInstance rather than the bare constructor, so the "data" argument that
     * onViewCreated requires is set.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Read through Lazy.getValue in getViewModel; several of its providers call requireActivity,
     * which succeeds only once the fragment is attached.
     */
    private final ViewModelDelegate viewModel;

    /**
     * Chooses where ChatKeyboardViewModelV2 is stored and assembles the matching providers; class,
     * key provider and identity host transform are common to both branches.
     */
    public EmoticonsListFragmentV2() {
        Fragment fragment = this;
        AssemScope2 scope = AssemScope2.DefaultScope.INSTANCE;
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModelV2.class);
        // Same key in both branches, so only the store and owners differ between scopes.
        Function0 keyProvider = new ViewModelKeyProvider(viewModelClass);
        Function1 hostTransform = IdentityReceiver.INSTANCE;
        ViewModelDelegate delegate;
        // The default scope shares the view model with the hosting activity.
        if (Intrinsics.areEqual(scope, AssemScope2.DefaultScope.INSTANCE)) {
            // Activity branch: the activity as owner, its ViewModelStore and a default
            // AssemViewModelFactory, so the view model lives with the activity, not this fragment.
            delegate = new ViewModelDelegate<>(viewModelClass, keyProvider, JediViewModelProvider.INSTANCE,
                    new ActivityProvider(fragment), new ActivityViewModelStoreProvider(fragment),
                    DefaultViewModelFactoryProvider.INSTANCE, hostTransform, new ActivityAssemblerProvider(fragment),
                    new EmoticonsAssemblerProvider(fragment));
        } else {
            // A null scope takes the fragment branch like FragmentScope; any other scope object is
            // rejected.
            if (scope != null && !Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            // Fragment branch: the fragment itself, its own ViewModelStore, and an Assembler bound
            // to this fragment through AssemblerScopeProvider.
            delegate = new ViewModelDelegate<>(viewModelClass, keyProvider, FragmentJediViewModelProvider.INSTANCE,
                    new FragmentProvider(fragment), new ViewModelStoreProvider(fragment),
                    ViewModelFactoryProvider.INSTANCE, hostTransform, new AssemblerProvider(fragment),
                    new AssemblerScopeProvider(fragment));
        }
        viewModel = delegate;
    }

    private final ChatKeyboardViewModelV2 getViewModel() {
        // The cast relies on ViewModelDelegate being a Lazy; by the Lazy contract, calls after the
        // first return the same instance.
        return (ChatKeyboardViewModelV2) ((Lazy) this.viewModel).getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(ChatResources.Layout.EMOTICONS_LIST, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ChatKeyboardEmoticonsListFragmentBinding binding = ChatKeyboardEmoticonsListFragmentBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        Bundle arguments = getArguments();
        // A missing bundle or "data" entry gives null here and the check below then throws, so the
        // fragment must be created via Factory.newInstance.
        EmoticonsGroupV2 emoticonsGroupV2 = arguments == null ? null : (EmoticonsGroupV2) arguments.getParcelable("data");
        Intrinsics.checkNotNull(emoticonsGroupV2);
        Intrinsics.checkNotNullExpressionValue(emoticonsGroupV2, "arguments?.getParcelable…oticonsGroupV2>(\"data\")!!");
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.e(3);
        binding.emoticonsList.setLayoutManager(layoutManager);
        // All three cell classes are registered before setItems at the end fills the list.
        binding.emoticonsList.registerCells(new Class[]{EmojiCellV2.class});
        binding.emoticonsList.registerCells(EmoticonImageCellV2.class);
        binding.emoticonsList.registerCells(PlaceHolderCellV2.class);
        List items = null;
        // Only the exact type "emoji" takes this branch; any other value, including null, is
        // treated as a sticker group.
        if (Intrinsics.areEqual((Object) emoticonsGroupV2.getType(), (Object) "emoji")) {
            // 0 is View.VISIBLE: only emoji groups show the delete button.
            binding.deleteButton.setVisibility(0);
            List<String> emojies = emoticonsGroupV2.getEmojies();
            if (emojies != null) {
                Iterable<String> iterable = emojies;
                Collection emojiItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String emojiItem : iterable) {
                    emojiItems.add(new EmojiItem(emojiItem));
                }
                items = CollectionsKt.toMutableList(emojiItems);
            }
            if (items == null) {
                items = new ArrayList();
            }
            // Placeholder cells padding the end of the grid
            Collection placeholders = new ArrayList(10);
            for (int index = 0; index < 10; index++) {
                // Indices 0 to 8 give nine placeholders built from 48dp and 1dp; the tenth uses
                // 60dp, 76dp and 16dp. Unit 1 is dip, so at density 2.0 the 48dp value becomes
                // 96px after rounding.
                Object obj = index < 9 ? new PlaceHolderCellModel(MathKt.roundToInt(TypedValue.applyDimension(1, 48.0f, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(1, 1.0f, Resources.getSystem().getDisplayMetrics())), 0, 0, 0, 58, (DefaultConstructorMarker) null) : new PlaceHolderCellModel(MathKt.roundToInt(TypedValue.applyDimension(1, 60.0f, Resources.getSystem().getDisplayMetrics())), MathKt.roundToInt(TypedValue.applyDimension(1, 76.0f, Resources.getSystem().getDisplayMetrics())), MathKt.roundToInt(TypedValue.applyDimension(1, 16.0f, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(1, 16.0f, Resources.getSystem().getDisplayMetrics())), 0, 40, (DefaultConstructorMarker) null);
                placeholders.add(obj);
            }
            // Placeholders follow the emoji items: 20 emojis give 30 cells, and a group with no
            // emoji list still gets 10.
            items.addAll(placeholders);
        } else {
            // 8 is View.GONE, so sticker groups hide the delete button and it takes no layout
            // space.
            binding.deleteButton.setVisibility(8);
            List<StickerV2> stickers = emoticonsGroupV2.getStickers();
            if (stickers != null) {
                Iterable<StickerV2> iterable = stickers;
                Collection stickerItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (StickerV2 stickerItem : iterable) {
                    stickerItems.add(new StickerItem(stickerItem));
                }
                items = CollectionsKt.toMutableList(stickerItems);
            }
            if (items == null) {
                items = new ArrayList();
            }
            // Placeholder cells padding the end of the grid
            Collection placeholders = new ArrayList(3);
            for (int index = 0; index < 3; index++) {
                // Three identical placeholders from 60dp and 16dp values: 5 stickers give 8 cells,
                // and a group with no sticker list gives 3.
                placeholders.add(new PlaceHolderCellModel(MathKt.roundToInt(TypedValue.applyDimension(1, 60.0f, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(1, 16.0f, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(1, 16.0f, Resources.getSystem().getDisplayMetrics())), 0, 42, (DefaultConstructorMarker) null));
            }
            items.addAll(placeholders);
        }
        // Handled on every click, even with no text; the tint set below changes only the icon's
        // look.
        binding.deleteButton.setOnClickListener(clickedView -> onDeleteClicked(this, clickedView));
        // First getViewModel call, so the view model is resolved here; InputStateGetter selects
        // the inputState field and TintColorUpdater recolors the delete icon for each value
        // delivered.
        ViewModelExtensions.DefaultImpls.selectSubscribe$default((ViewModelExtensions) this, (AssemViewModel) getViewModel(), (KProperty1) InputStateGetter.INSTANCE, null, null, (Function2) new TintColorUpdater(binding), 6, null);
        binding.emoticonsList.getState().setItems((Collection) items);
    }

    /**
     * Forwards a delete click to invokeDeleteText on the view model obtained through getViewModel.
     */
    private static final void onDeleteClicked(EmoticonsListFragmentV2 emoticonsListFragmentV2, View view) {
        Intrinsics.checkNotNullParameter(emoticonsListFragmentV2, "this$0");
        emoticonsListFragmentV2.getViewModel().invokeDeleteText();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Rejects a null group, then stores it as the "data" parcelable that onViewCreated reads
         * back.
         */
        public final EmoticonsListFragmentV2 newInstance(EmoticonsGroupV2 emoticonsGroupV2) {
            Intrinsics.checkNotNullParameter(emoticonsGroupV2, "group");
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", (Parcelable) emoticonsGroupV2);
            EmoticonsListFragmentV2 emoticonsListFragmentV2 = new EmoticonsListFragmentV2();
            emoticonsListFragmentV2.setArguments(bundle);
            return emoticonsListFragmentV2;
        }
    }
}
