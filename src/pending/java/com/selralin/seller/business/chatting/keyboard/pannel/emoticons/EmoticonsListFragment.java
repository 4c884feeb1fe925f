/*
 * Shows one emoticons group as a flex-wrapped list of cells and connects its delete button to the
 * chat keyboard view model. Factory.newInstance stores the group in the arguments under "data".
 * onViewCreated reads it back, chooses emoji or sticker items by the group type, appends blank
 * placeholder items and fills the list. The view model is resolved lazily through AssemVMLazy from
 * the provider functions chosen in the constructor; with ActivityScope it lives in the host
 * activity's store. A subscription on the input state tints the delete icon, and tapping the
 * delete button asks the view model to delete text.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import torravan.AssemScope2;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.bytedance.ies.powerlist.PowerList;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.EmojiCell;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.EmojiItem;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.EmoticonImageCell;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.PlaceHolderCell;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.PlaceHolderItem;
import com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell.StickerItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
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

public final class EmoticonsListFragment extends AbsAssemFragment {
   /**
    * The marker argument is ignored; it only selects the public Factory constructor, which
    * delegates to the private one.
    */
   public static final EmoticonsListFragment.Factory factory = new EmoticonsListFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Built once in the constructor and never reassigned; the view model itself is only looked up
    * or created on the first getValue.
    */
   private final AssemVMLazy viewModel;

   public EmoticonsListFragment() {
      Fragment fragment = (Fragment)this;
      // ActivityScope selects the activity-based providers below. FragmentScope or null selects
      // the fragment-based ones, and any other scope throws before a lazy is built.
      AssemScope2 scope = (AssemScope2)AssemScope2.ActivityScope.INSTANCE;
      KClass vmClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
      // Produces a key of the form assem_ plus the view-model class name; the key is computed when
      // the lazy resolves, not here.
      Function0 keyProvider = (Function0)(new ViewModelKeyProvider(vmClass));
      Function1 identity = (Function1)IdentityReceiver.INSTANCE;
      AssemVMLazy lazy;
      // In this branch the owner, store, assembler node and scope all come from the host activity,
      // so the view model is held in the activity's ViewModelStore rather than this fragment's.
      if (Intrinsics.areEqual(scope, AssemScope2.ActivityScope.INSTANCE)) {
         Function0 stateProvider = (Function0)JediViewModelProvider.INSTANCE;
         Function0 ownerProvider = (Function0)(new ActivityProvider(fragment));
         Function0 storeProvider = (Function0)(new ActivityViewModelStoreProvider(fragment));
         Function0 factoryProvider = (Function0)ActivityFactoryProvider.INSTANCE;
         Function0 assemblerProvider = (Function0)(new ActivityAssemblerProvider(fragment));
         lazy = new AssemVMLazy(vmClass, keyProvider, stateProvider, ownerProvider, storeProvider, factoryProvider, identity, assemblerProvider, (Function0)(new ActivityAssemblerScopeProvider(fragment)));
      } else {
         // Only reached for FragmentScope or a null scope, because a null scope skips this check;
         // any other scope fails construction at once.
         if (scope != null && !Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE)) {
            throw new IllegalArgumentException("Do not support this scope here.");
         }

         // Uses the same key and identity function as the other branch, but the owner, store,
         // assembler node and scope come from this fragment.
         Function0 stateProvider = (Function0)JediViewModelFallbackProvider.INSTANCE;
         Function0 ownerProvider = (Function0)(new FragmentProvider(fragment));
         Function0 storeProvider = (Function0)(new ViewModelStoreProvider(fragment));
         Function0 factoryProvider = (Function0)FactoryProvider.INSTANCE;
         Function0 assemblerProvider = (Function0)(new AssemblerProvider(fragment));
         lazy = new AssemVMLazy(vmClass, keyProvider, stateProvider, ownerProvider, storeProvider, factoryProvider, identity, assemblerProvider, (Function0)(new AssemblerScopeProvider(fragment)));
      }

      this.viewModel = lazy;
   }

   /**
    * Forces the lazy, so the first call looks up or creates the view model. With the activity
    * providers it needs an attached fragment, because they call requireActivity.
    */
   private final ChatKeyboardViewModel getChatViewModel() {
      return (ChatKeyboardViewModel)((Lazy)this.viewModel).getValue();
   }

   /**
    * Handles delete-button taps by calling deleteText on the keyboard view model. The checked
    * fragment argument stands in for the enclosing instance.
    */
   private static final void onSendClick(EmoticonsListFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.getChatViewModel().deleteText();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.chat_keyboard_emoticons_list_fragment, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Binds the view returned by onCreateView, so the layout must provide powerList,
      // deleteButton and deleteIcon.
      ChatKeyboardEmoticonsListFragmentBinding binding = ChatKeyboardEmoticonsListFragmentBinding.bind(view);
      Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
      Bundle arguments = this.getArguments();
      EmoticonsGroup group;
      // A missing arguments bundle or a missing "data" entry leaves group null, and the check
      // below then throws a NullPointerException. Instances must therefore be created through
      // Factory.newInstance.
      if (arguments == null) {
         group = null;
      } else {
         group = (EmoticonsGroup)arguments.getParcelable("data");
      }

      Intrinsics.checkNotNull(group);
      Intrinsics.checkNotNullExpressionValue(group, "arguments?.getParcelable<EmoticonsGroup>(\"data\")!!");
      PowerList powerList = binding.powerList;
      // A flexbox layout lets cells of different widths wrap into rows, which is why the
      // placeholder items appended below can pad out the last row.
      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getContext());
      layoutManager.setJustifyContent(3);
      powerList.setLayoutManager((RecyclerView.LayoutManager)layoutManager);
      // All three cell classes are registered before any items are added, since each branch mixes
      // placeholder items with emoji or sticker items.
      binding.powerList.registerCells(new Class[]{EmojiCell.class});
      binding.powerList.registerCells(EmoticonImageCell.class);
      binding.powerList.registerCells(PlaceHolderCell.class);
      List items;
      // Only the exact type "emoji" gets emoji items and a visible delete button. Every other
      // type, including null, is handled as a sticker group.
      if (Intrinsics.areEqual(group.getType(), "emoji")) {
         // 0 is View.VISIBLE.
         binding.deleteButton.setVisibility(0);
         List<String> emojies = group.getEmojies();
         List mappedItems;
         // A null emoji list becomes an empty mutable list, so the addAll of placeholders below
         // always has a list to append to.
         if (emojies == null) {
            mappedItems = null;
         } else {
            // The collection is presized from the source size, or 10 if the source is not a
            // Collection. toMutableList then copies it so that more items can be appended.
            Collection collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)emojies, 10)));
            Iterator iterator = emojies.iterator();

            while(iterator.hasNext()) {
               collection.add(new EmojiItem((String)iterator.next()));
            }

            mappedItems = CollectionsKt.toMutableList(collection);
         }

         items = mappedItems;
         if (mappedItems == null) {
            items = (List)(new ArrayList());
         }

         // Trailing placeholders keep the last row of the flex grid aligned
         List placeholders = new ArrayList(10);

         // Creates ten placeholders: nine with a 48dp width and a 1dp start margin, then one 60dp
         // wide and 76dp high with 16dp margins. Each length is converted from dp with the system
         // display metrics and rounded; for example, at density 2.0, 48dp becomes 96 px.
         for(int i = 0; i < 10; ++i) {
            PlaceHolderItem placeholder;
            if (i < 9) {
               placeholder = new PlaceHolderItem(MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics())), 0, 0, 0, 58, (DefaultConstructorMarker)null);
            } else {
               // The last placeholder passes named values, which shows the constructor order:
               // width, height, marginStart, an unused-here slot, then marginEnd.
               int width = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics()));
               int marginStart = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics()));
               int marginEnd = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics()));
               int height = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, Resources.getSystem().getDisplayMetrics()));
               placeholder = new PlaceHolderItem(width, height, marginStart, 0, marginEnd, 0, 40, (DefaultConstructorMarker)null);
            }

            placeholders.add(placeholder);
         }

         // Placeholders follow the real items, so the emoji items keep positions from index 0
         // onward.
         items.addAll(placeholders);
      } else {
         // 8 is View.GONE, so the delete button takes no space in sticker groups.
         binding.deleteButton.setVisibility(8);
         List<Sticker> stickers = group.getStickers();
         List mappedItems;
         // Handles null the same way as the emoji branch: with no stickers, only the placeholders
         // are shown.
         if (stickers == null) {
            mappedItems = null;
         } else {
            Collection collection = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)stickers, 10)));
            Iterator iterator = stickers.iterator();

            while(iterator.hasNext()) {
               collection.add(new StickerItem((Sticker)iterator.next()));
            }

            mappedItems = CollectionsKt.toMutableList(collection);
         }

         items = mappedItems;
         if (mappedItems == null) {
            items = (List)(new ArrayList());
         }

         List placeholders = new ArrayList(3);

         // Creates three identical placeholders, each 60dp wide with 16dp start and end margins.
         // They match the last emoji placeholder in width and margins but do not pass its 76dp
         // height.
         for(int i = 0; i < 3; ++i) {
            placeholders.add(new PlaceHolderItem(MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics())), 0, MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics())), 0, 42, (DefaultConstructorMarker)null));
         }

         items.addAll(placeholders);
      }

      // The listener is set in both branches, although the button is only visible for emoji
      // groups.
      binding.deleteButton.setOnClickListener(clickedView -> onSendClick(this, clickedView));
      // Subscribing forces the lazy view model, so it exists by the end of view creation.
      // TintColorSubscriber then recolours the delete icon whenever inputState changes.
      ViewModelSubscriber.DefaultImpls.selectSubscribe$default((ViewModelSubscriber)this, (AssemViewModel)this.getChatViewModel(), (KProperty1)InputStateProperty.INSTANCE, null, null, (Function2)(new TintColorSubscriber(binding)), 6, null);
      // Adds the whole list in one call, with real items first and then placeholders. Nothing here
      // clears items already in the list state.
      binding.powerList.getState().addItems((Collection)items);
   }

   /**
    * Creates configured fragments. Use newInstance rather than the bare constructor, because
    * onViewCreated requires the group argument.
    */
   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Stores the group as a Parcelable under "data", the same key onViewCreated reads. A null
       * group throws before any bundle is created.
       */
      public final EmoticonsListFragment newInstance(EmoticonsGroup group) {
         Intrinsics.checkNotNullParameter(group, "group");
         Bundle bundle = new Bundle();
         bundle.putParcelable("data", (Parcelable)group);
         EmoticonsListFragment fragment = new EmoticonsListFragment();
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
