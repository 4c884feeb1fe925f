/*
 * Shows the quick reply groups as swipeable tabs inside the chat keyboard panel. The constructor
 * builds two lazy view model delegates: a fragment-scoped QuickReplyGroupViewModelV2 that loads
 * the groups, and an activity-scoped ChatKeyboardViewModelV2. onViewCreated binds the view, wires
 * the settings icon, subscribes to the view model's status and group data, and listens on the
 * application event bus for refresh events. Each status drives the state view, and a success that
 * carries groups rebuilds the pager and the tab strip. The binding field is written in
 * onViewCreated and must be set before any method that reads it runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.viewModel.AssemViewModelHelper;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import torravan.AssemScope2;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyGroupFragmentBinding;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.MuxStateViewHelper;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tabview.MuxTabView;
import com.bytedance.tiktok.proxy.SubscribeScope;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2;
import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

public final class QuickReplyGroupsFragmentV2
  extends AbsAssemFragment
{
  /**
   * Set in onViewCreated. Every read checks it for null and throws
   * UninitializedPropertyAccessException if it is read before then.
   */
  private ChatKeyboardReplyGroupFragmentBinding binding;
  /**
   * Read only through getValue in getQuickReplyViewModel, so the view model is fetched when first
   * used rather than in the constructor.
   */
  private final AssemVMLazy quickReplyViewModelDelegate;
  private final AssemVMLazy chatKeyboardViewModelDelegate;
  
  public QuickReplyGroupsFragmentV2()
  {
    Fragment fragment = this;
    // The quick reply view model is fragment scoped
    AssemScope2 scope = AssemScope2.FragmentScope.INSTANCE;
    // The same KClass is given both to the key provider and to the delegate.
    KClass viewModelClass = Reflection.getOrCreateKotlinClass(QuickReplyGroupViewModelV2.class);
    Function0 keyProvider = new AssemTagProvider(viewModelClass);
    Function1 argumentsAcceptor = QuickReplyGroupArgumentsAcceptor.INSTANCE;
    AssemVMLazy delegate;
    // Only ActivityScope and FragmentScope are accepted; a null scope also falls through to the
    // fragment branch, and any other scope object throws IllegalArgumentException. With the scope
    // fixed to FragmentScope above, the else branch is taken.
    if (Intrinsics.areEqual(scope, AssemScope2.ActivityScope.INSTANCE)) {
      // Activity branch: each provider shown here resolves through requireActivity, so the store
      // and binders all come from the host activity.
      delegate = new AssemVMLazy<>(viewModelClass, keyProvider, JediViewModelProvider.INSTANCE, new RequireActivityProvider(fragment), new ActivityViewModelStoreProvider(fragment), AssemViewModelFactoryProvider.INSTANCE, argumentsAcceptor, new AssemblerOwnerProvider(fragment), new AssemblerActivityProvider(fragment));
    } else {
      if ((scope != null) && (!Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE))) {
        throw new IllegalArgumentException("Do not support this scope here.");
      }
      delegate = new AssemVMLazy<>(viewModelClass, keyProvider, FragmentJediViewModelProvider.INSTANCE, new FragmentProvider(fragment), new FragmentViewModelStoreProvider(fragment), FragmentAssemViewModelFactoryProvider.INSTANCE, argumentsAcceptor, new AssemblerBinderProvider(fragment), new AssemblerHostProvider(fragment));
    }
    quickReplyViewModelDelegate = delegate;
    // The chat keyboard view model is shared through the activity
    AssemScope2 keyboardScope = AssemScope2.ActivityScope.INSTANCE;
    KClass keyboardViewModelClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModelV2.class);
    Function0 keyboardKeyProvider = new AssemTagKeyProvider(keyboardViewModelClass);
    Function1 keyboardArgumentsAcceptor = ChatKeyboardArgumentsAcceptor.INSTANCE;
    AssemVMLazy keyboardDelegate;
    // Runs the same scope check as above. Because the scope is fixed to ActivityScope, the first
    // branch runs here.
    if (Intrinsics.areEqual(keyboardScope, AssemScope2.ActivityScope.INSTANCE)) {
      keyboardDelegate = new AssemVMLazy<>(keyboardViewModelClass, keyboardKeyProvider, ChatKeyboardJediViewModelProvider.INSTANCE, new RequiredActivityProvider(fragment), new ActivityViewModelStoreProvider2(fragment), ChatKeyboardViewModelFactoryProvider.INSTANCE, keyboardArgumentsAcceptor, new ActivityAssemblerBinderProvider(fragment), new ActivityAssemblerHostProvider(fragment));
    } else {
      if ((keyboardScope != null) && (!Intrinsics.areEqual(keyboardScope, AssemScope2.FragmentScope.INSTANCE))) {
        throw new IllegalArgumentException("Do not support this scope here.");
      }
      // Fragment branch, taken for FragmentScope or a null scope. AssemblerFragmentScopeProvider
      // keys its binder by this fragment.
      keyboardDelegate = new AssemVMLazy<>(keyboardViewModelClass, keyboardKeyProvider, ChatKeyboardFragmentJediViewModelProvider.INSTANCE, new FragmentProviderAlt(fragment), new FragmentViewModelStoreProviderAlt(fragment), ChatKeyboardFragmentViewModelFactoryProvider.INSTANCE, keyboardArgumentsAcceptor, new AssemblerProvider(fragment), new AssemblerFragmentScopeProvider(fragment));
    }
    chatKeyboardViewModelDelegate = keyboardDelegate;
  }
  
  // Accessors used by the listener and adapter classes outside this file
  public static final ChatKeyboardReplyGroupFragmentBinding getBindingOf(QuickReplyGroupsFragmentV2 fragment)
  {
    return fragment.binding;
  }
  
  public static final void renderGroupsOf(QuickReplyGroupsFragmentV2 fragment, List list)
  {
    // Passes the raw list straight to renderGroups, which expects QuickReplyData elements and a
    // binding that is already set.
    fragment.renderGroups(list);
  }
  
  public static final QuickReplyGroupViewModelV2 getQuickReplyViewModelOf(QuickReplyGroupsFragmentV2 fragment)
  {
    return fragment.getQuickReplyViewModel();
  }
  
  public static final ChatKeyboardViewModelV2 getChatKeyboardViewModelOf(QuickReplyGroupsFragmentV2 fragment)
  {
    return fragment.getChatKeyboardViewModel();
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return paramLayoutInflater.inflate(R.layout.chat_keyboard_reply_group_fragment, paramViewGroup, false);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    Intrinsics.checkNotNullParameter(paramView, "view");
    super.onViewCreated(paramView, paramBundle);
    // The binding is kept in a field because the event handler and the state renderer read it
    // later.
    ChatKeyboardReplyGroupFragmentBinding viewBinding = ChatKeyboardReplyGroupFragmentBinding.bind(paramView);
    Intrinsics.checkNotNullExpressionValue(viewBinding, "bind(view)");
    binding = viewBinding;
    // The order matters: binding must be assigned first, because setupSettingIcon and observeState
    // both read it.
    setupSettingIcon();
    observeState();
    // The event subscription is registered against the view lifecycle owner, not the fragment, and
    // STARTED is passed as its minimum state.
    LifecycleOwner owner = getViewLifecycleOwner();
    Function1<QuickReplyGroupRefreshEvent, Unit> onEvent = new QuickReplyEventHandler();
    CoroutineDispatcher dispatcher = (CoroutineDispatcher) Dispatchers.b().a();
    Lifecycle.State state = Lifecycle.State.STARTED;
    EventBusCore core = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
    // The event type is identified by its fully qualified class name.
    String eventName = QuickReplyGroupRefreshEvent.class.getName();
    Intrinsics.checkNotNullExpressionValue(eventName, "T::class.java.name");
    core.observeEvent(owner, eventName, state, dispatcher, false, onEvent);
    ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    ConstraintLayout root = currentBinding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    // Tags the root view with the module event parameter, filled by FShowEventCardNameSetter. The
    // refresh handler later rebinds the same key with a different setter.
    EventSender.bindEventParams(root, "module", FShowEventCardNameSetter.INSTANCE);
  }
  
  @Override
  public void onDestroy()
  {
    // The view model is reset in onDestroy, not onDestroyView. Its state is therefore kept while
    // only the view is torn down and recreated.
    getQuickReplyViewModel().reset();
    super.onDestroy();
  }
  
  private final void setupSettingIcon()
  {
    ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // initView is called on the tab strip before renderGroups attaches titles to it.
    currentBinding.muxTabView.initView();
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    MuxIconView settingIcon = currentBinding.settingIcon;
    Intrinsics.checkNotNullExpressionValue(settingIcon, "binding.settingIcon");
    // The listener keeps a reference to this fragment.
    settingIcon.setOnClickListener(new OpenQuickReplyGroupClickListener(300L, this));
  }
  
  private final void observeState()
  {
    AssemViewModelHelper helper = (AssemViewModelHelper) this;
    QuickReplyGroupViewModelV2 localQuickReplyGroupViewModelV2 = getQuickReplyViewModel();
    KProperty1 statusProperty = StatusPropertyReference.INSTANCE;
    KProperty1 groupDataProperty = GroupDataPropertyReference.INSTANCE;
    Function3 renderer = new StateRenderer();
    // StateRenderer receives the status and the group data each time this subscription fires. The
    // two nulls fill the optional arguments that sit between the properties and the renderer.
    AssemViewModelHelper.DefaultImpls.selectSubscribe$default(helper, localQuickReplyGroupViewModelV2, statusProperty, groupDataProperty, null, null, renderer, 12, null);
  }
  
  private final QuickReplyGroupViewModelV2 getQuickReplyViewModel()
  {
    // The delegate was built for QuickReplyGroupViewModelV2, so this cast matches its value.
    return (QuickReplyGroupViewModelV2)quickReplyViewModelDelegate.getValue();
  }
  
  private final ChatKeyboardViewModelV2 getChatKeyboardViewModel()
  {
    return (ChatKeyboardViewModelV2)chatKeyboardViewModelDelegate.getValue();
  }
  
  private final void renderGroups(List<QuickReplyData> paramList)
  {
    ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // A new adapter is built from the list on each call, replacing the old pages rather than
    // updating them.
    currentBinding.viewPager.setAdapter((RecyclerView.Adapter)new QuickReplyGroupsFragmentV2InitViewPagerClosure(this, paramList));
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    // Moves to the first page without animation, so every rebuild lands on the first group.
    currentBinding.viewPager.setCurrentItem(0, false);
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    MuxTabView localMuxTabView = currentBinding.muxTabView;
    Intrinsics.checkNotNullExpressionValue(localMuxTabView, "binding.muxTabView");
    Iterable<QuickReplyData> iterable = paramList;
    // Pre-sized to the list; collectionSizeOrDefault falls back to 10 only for an iterable whose
    // size is not known.
    Collection<String> localCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    // Tab titles are cut to 20 characters
    for (QuickReplyData data : iterable)
    {
      String title;
      // Example: a 25-character name keeps its first 20 characters plus "...", 23 characters in
      // all; a name of exactly 20 characters is shown whole.
      if (data.getGroupInfo().getName().length() > 20)
      {
        String prefix = data.getGroupInfo().getName().substring(0, 20);
        Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String…ing(startIndex, endIndex)");
        title = Intrinsics.stringPlus(prefix, (Object) "...");
      }
      else
      {
        title = data.getGroupInfo().getName();
      }
      localCollection.add(title);
    }
    List titles = (List)localCollection;
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    ViewPager2 viewPager = currentBinding.viewPager;
    Intrinsics.checkNotNullExpressionValue(viewPager, "binding.viewPager");
    // The titles follow the order of the same list that was given to the pager adapter.
    MuxTabView.setupWithViewPager$default(localMuxTabView, titles, viewPager, null, false, 12, null);
  }
  
  /**
   * Handles each QuickReplyGroupRefreshEvent from the bus. It is registered in onViewCreated after
   * the binding is set, so its binding read finds a value.
   */
  final class QuickReplyEventHandler
    extends Lambda
    implements Function1<QuickReplyGroupRefreshEvent, Unit>
  {
    QuickReplyEventHandler()
    {
      super(1);
    }
    
    @Override
    public Unit invoke(QuickReplyGroupRefreshEvent event)
    {
      handle(event);
      return Unit.INSTANCE;
    }
    
    public final void handle(QuickReplyGroupRefreshEvent it)
    {
      Intrinsics.checkNotNullParameter(it, "it");
      ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      }
      ConstraintLayout root = currentBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      // Rebinds the module parameter with ModuleEventParamsSetter, replacing the setter bound in
      // onViewCreated, before the groups are reloaded.
      EventSender.bindEventParams(root, "module", ModuleEventParamsSetter.INSTANCE);
      getQuickReplyViewModel().fetchTabsInfo();
    }
  }
  
  /**
   * Maps each load status to the screen. INIT starts the first fetch, LOADING shows the loading
   * state, FAIL shows an error with a retry, and SUCCESS shows the content and rebuilds the tabs
   * when groups exist.
   */
  final class StateRenderer
    extends Lambda
    implements Function3<SubscribeScope, LoadState, QuickReplyGroupData, Unit>
  {
    StateRenderer()
    {
      super(3);
    }
    
    @Override
    public Unit invoke(SubscribeScope scope, LoadState status, QuickReplyGroupData data)
    {
      render(scope, status, data);
      return Unit.INSTANCE;
    }
    
    public final void render(SubscribeScope scope, LoadState status, QuickReplyGroupData data)
    {
      Intrinsics.checkNotNullParameter(scope, "$this$selectSubscribe");
      Intrinsics.checkNotNullParameter(status, "status");
      switch (status)
      {
      // Any other status leaves the view unchanged.
      default: 
        break;
      case INIT: 
        // The first load starts here, when the subscription first sees the initial state, rather
        // than directly from onViewCreated.
        getQuickReplyViewModel().fetchTabsInfo();
        break;
      case LOADING: 
      {
        ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        currentBinding.stateView.showLoading();
        break;
      }
      case FAIL: 
      {
        ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        MuxStateView stateView = currentBinding.stateView;
        Intrinsics.checkNotNullExpressionValue(stateView, "binding.stateView");
        // The retry click calls fetchTabsInfo again, the same call made for INIT and for a refresh
        // event.
        MuxStateViewHelper.showError(stateView, view -> getQuickReplyViewModel().fetchTabsInfo());
        break;
      }
      case SUCCESS: 
      {
        ChatKeyboardReplyGroupFragmentBinding currentBinding = binding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        currentBinding.stateView.showContent();
        // Null data, a null group list or an empty list still shows the content view, but keeps
        // the previous adapter and tabs.
        if (data != null)
        {
          List<QuickReplyData> groups = data.getGroups();
          Collection<QuickReplyData> collection = groups;
          if ((collection != null) && (!collection.isEmpty())) {
            renderGroups(groups);
          }
        }
        break;
      }
      }
    }
  }
}
