/*
 * Shows a keyboard panel listing quick reply groups as tabs over a ViewPager2, fed by a group view
 * model. The constructor sets up two lazily created view models, the group model in fragment scope
 * and the keyboard model in activity scope, each wired with provider functions for owner, store,
 * factory and assembler lookups. Once the view exists, onViewCreated binds the layout, then
 * observeState follows the group model's status and data: INIT starts a fetch, LOADING and FAIL
 * drive the state view, and SUCCESS with replies fills the pager and tab strip. A QuickReplyEvent
 * from the event bus triggers a refetch, and onDestroy clears the model's cached replies.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import torravan.AssemScope2;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyGroupFragmentBinding;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.mux_business.MuxStateExtensions;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tabview.MuxTabView;
import com.bytedance.tiktok.proxy.SubscriberScope;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel;
import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.al;
import kotlinx.coroutines.bg;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class QuickReplyGroupsFragment extends AbsAssemFragment {
    /**
     * Assigned in onViewCreated; every read in this class happens from that point on, through
     * setupViews, observeState callbacks, the event observer and initViewPager.
     */
    private ChatKeyboardReplyGroupFragmentBinding binding;
    /**
     * Holds the lazy delegate only; the group view model itself is created on the first
     * getGroupViewModel call, not in the constructor.
     */
    private final AssemVMLazy groupViewModel$delegate;
    private final AssemVMLazy keyboardViewModel$delegate;

    public QuickReplyGroupsFragment() {
        Fragment fragment = this;
        // The scope is fixed to FragmentScope, so the first branch is not taken with this value
        // and the group model is wired through the fragment-level providers and JediStoreFactory.
        AssemScope2 groupScope = AssemScope2.FragmentScope.INSTANCE;
        KClass groupClass = Reflection.getOrCreateKotlinClass(QuickReplyGroupViewModel.class);
        Function0 groupKey = new GroupViewModelKey(groupClass);
        Function1 groupArguments = GroupArgumentsAcceptor.INSTANCE;
        AssemVMLazy groupLazy;
        if (Intrinsics.areEqual(groupScope, AssemScope2.ActivityScope.INSTANCE)) {
            groupLazy = new AssemVMLazy<>(groupClass, groupKey, JediStoreProvider.INSTANCE,
                    new ActivityProvider(fragment),
                    new ViewModelStoreProvider(fragment),
                    AssemViewModelFactoryProvider.INSTANCE, groupArguments,
                    new AssemblerFragmentProvider(fragment),
                    new AssemblerActivityProvider(fragment));
        } else {
            // A null scope also falls through to the fragment-scope wiring; any scope other than
            // activity or fragment throws IllegalArgumentException while the fragment is being
            // constructed.
            if (groupScope != null && !Intrinsics.areEqual(groupScope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            groupLazy = new AssemVMLazy<>(groupClass, groupKey, JediStoreFactory.INSTANCE,
                    new GroupOwnerProvider(fragment),
                    new GroupViewModelStoreProvider(fragment), GroupFactoryProvider.INSTANCE,
                    groupArguments, new GroupAssemblerOwnerProvider(fragment),
                    new GroupAssemblerBinderProvider(fragment));
        }
        groupViewModel$delegate = groupLazy;
        // The keyboard scope is fixed to ActivityScope, so the first branch runs and the keyboard
        // model is wired through activity-level providers such as KeyboardActivityProvider.
        AssemScope2 keyboardScope = AssemScope2.ActivityScope.INSTANCE;
        KClass keyboardClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        Function0 keyboardKey = new KeyboardViewModelKey(keyboardClass);
        Function1 keyboardArguments = KeyboardArgumentsAcceptor.INSTANCE;
        AssemVMLazy keyboardLazy;
        if (Intrinsics.areEqual(keyboardScope, AssemScope2.ActivityScope.INSTANCE)) {
            keyboardLazy = new AssemVMLazy<>(keyboardClass, keyboardKey, KeyboardJediStoreProvider.INSTANCE,
                    new KeyboardActivityProvider(fragment),
                    new KeyboardViewModelStoreProvider(fragment), KeyboardFactoryProvider.INSTANCE,
                    keyboardArguments, new KeyboardAssemblerOwnerProvider(fragment),
                    new KeyboardAssemblerBinderProvider(fragment));
        } else {
            if (keyboardScope != null && !Intrinsics.areEqual(keyboardScope, AssemScope2.FragmentScope.INSTANCE)) {
                throw new IllegalArgumentException("Do not support this scope here.");
            }
            keyboardLazy = new AssemVMLazy<>(keyboardClass, keyboardKey, KeyboardFragmentJediStoreProvider.INSTANCE,
                    new KeyboardFragmentOwnerProvider(fragment),
                    new KeyboardFragmentViewModelStoreProvider(fragment), KeyboardFragmentFactoryProvider.INSTANCE,
                    keyboardArguments, new KeyboardFragmentAssemblerOwnerProvider(fragment),
                    new AssemblerScopeProvider(fragment));
        }
        keyboardViewModel$delegate = keyboardLazy;
    }

    /**
     * Static accessors that the local observer classes below call to reach the private binding,
     * view models and initViewPager.
     */
    public static final ChatKeyboardReplyGroupFragmentBinding bindingOf(QuickReplyGroupsFragment fragment) {
        return fragment.binding;
    }

    public static final void showGroups(QuickReplyGroupsFragment fragment, List list) {
        fragment.initViewPager(list);
    }

    public static final QuickReplyGroupViewModel groupViewModelOf(QuickReplyGroupsFragment fragment) {
        return fragment.getGroupViewModel();
    }

    public static final ChatKeyboardViewModel keyboardViewModelOf(QuickReplyGroupsFragment fragment) {
        return fragment.getKeyboardViewModel();
    }

    private final QuickReplyGroupViewModel getGroupViewModel() {
        return (QuickReplyGroupViewModel) ((Lazy) this.groupViewModel$delegate).getValue();
    }

    private final ChatKeyboardViewModel getKeyboardViewModel() {
        return (ChatKeyboardViewModel) ((Lazy) this.keyboardViewModel$delegate).getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Passing false leaves attaching the inflated view to the fragment machinery, which places
        // the returned view into the container itself.
        return inflater.inflate(R.layout.chat_keyboard_reply_group_fragment, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The binding must be stored before setupViews and observeState run, because both read
        // this.binding and the state callback may touch stateView as soon as it is subscribed.
        ChatKeyboardReplyGroupFragmentBinding binding = ChatKeyboardReplyGroupFragmentBinding.bind(view);
        this.binding = binding;
        setupViews();
        observeState();
        // The view lifecycle owner is used, so the event subscription is bound to this view's
        // lifetime rather than to the fragment instance.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Reloads the groups whenever a quick reply event is posted
        final class QuickReplyEventObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object event) {
                onEvent((QuickReplyEvent) event);
                return Unit.INSTANCE;
            }

            /**
             * Each event first re-attaches the module params to the root view, then asks the group
             * model to fetch tab info again.
             */
            public final void onEvent(QuickReplyEvent event) {
                ConstraintLayout root = QuickReplyGroupsFragment.bindingOf(QuickReplyGroupsFragment.this).getRoot();
                EventSender.attachParams(root, "module", QuickReplyGroupsFragment$onViewCreated$1$1.INSTANCE);
                QuickReplyGroupsFragment.groupViewModelOf(QuickReplyGroupsFragment.this).fetchTabsInfo();
            }

            QuickReplyEventObserver() {
                super(1);
            }
        }
        Function1<QuickReplyEvent, Unit> observer = new QuickReplyEventObserver();
        al dispatcher = (al) bg.b().a();
        Lifecycle.State state = Lifecycle.State.STARTED;
        EventBusCore core = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
        // The event type's class name is the key the observer is registered under on the bus.
        String name = QuickReplyEvent.class.getName();
        // The false flag and the STARTED state are passed straight to the event bus; the observer
        // is tied to this fragment's view lifecycle.
        core.observeEvent(lifecycleOwner, name, state, dispatcher, false, observer);
        ConstraintLayout root = this.binding.getRoot();
        // Tags the root view with module params once per view creation, after the bus subscription
        // is in place.
        EventSender.attachParams(root, "module", QuickReplyGroupsFragment$onViewCreated$2.INSTANCE);
    }

    @Override
    public void onDestroy() {
        // Runs when the fragment itself is destroyed, not just its view; if the model was never
        // accessed, getGroupViewModel creates it here first, because the getter resolves the lazy
        // delegate.
        getGroupViewModel().clearCachedReplies();
        super.onDestroy();
    }

    private final void setupViews() {
        this.binding.muxTabView.init();
        MuxIconView settingIcon = this.binding.settingIcon;
        settingIcon.setOnClickListener(new SettingIconClickListener(300L, this));
    }

    private final void observeState() {
        final class StateSubscriber extends Lambda implements Function3 {
            @Override
            public Object invoke(Object receiver, Object status, Object data) {
                onStateChanged((SubscriberScope) receiver, (LoadState) status, (QuickReplyGroupData) data);
                return Unit.INSTANCE;
            }

            public final void onStateChanged(SubscriberScope receiver, LoadState status, QuickReplyGroupData data) {
                // INIT starts the first fetch, so loading begins as soon as the subscription sees
                // the initial state; FAIL shows an error whose retry action calls fetchTabsInfo
                // again.
                switch (status) {
                    case INIT:
                        QuickReplyGroupsFragment.groupViewModelOf(QuickReplyGroupsFragment.this).fetchTabsInfo();
                        break;
                    case LOADING:
                        QuickReplyGroupsFragment.bindingOf(QuickReplyGroupsFragment.this).stateView.showLoading();
                        break;
                    case FAIL: {
                        MuxStateView stateView = QuickReplyGroupsFragment.bindingOf(QuickReplyGroupsFragment.this).stateView;
                        QuickReplyGroupsFragment fragment = QuickReplyGroupsFragment.this;
                        MuxStateExtensions.showError(stateView,
                                retryView -> QuickReplyGroupsFragment.groupViewModelOf(fragment).fetchTabsInfo());
                        break;
                    }
                    case SUCCESS:
                        QuickReplyGroupsFragment.bindingOf(QuickReplyGroupsFragment.this).stateView.showContent();
                        // On SUCCESS with null data or a null or empty reply list, only the
                        // content view is shown and the pager keeps whatever adapter it had
                        // before.
                        if (data != null) {
                            List<QuickReplyData> list = data.getReplies();
                            if (list != null && !list.isEmpty()) {
                                QuickReplyGroupsFragment.showGroups(QuickReplyGroupsFragment.this, list);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            StateSubscriber() {
                super(3);
            }
        }
        // Subscribes StateSubscriber to two properties of the group model, read through
        // StatusGetter and GroupDataGetter, so each callback receives the status and the group
        // data together.
        ViewModelSubscriber.DefaultImpls.selectSubscribe$default((ViewModelSubscriber) this, getGroupViewModel(),
                StatusGetter.INSTANCE, GroupDataGetter.INSTANCE, null, null, new StateSubscriber(), 12, null);
    }

    private final void initViewPager(List<QuickReplyData> list) {
        this.binding.viewPager.setAdapter(new QuickReplyPagerAdapter(this, list));
        // Jumps to the first group without a scroll animation each time a new adapter is set.
        this.binding.viewPager.setCurrentItem(0, false);
        MuxTabView muxTabView = this.binding.muxTabView;
        // Tab titles are cut to 20 characters
        List<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (QuickReplyData data : list) {
            String title;
            // For a 25-character group name the title becomes its first 20 characters plus "...",
            // 23 characters in all; a name of exactly 20 characters is kept whole.
            if (data.getGroup().getName().length() > 20) {
                String substring = data.getGroup().getName().substring(0, 20);
                title = substring + "...";
            } else {
                title = data.getGroup().getName();
            }
            titles.add(title);
        }
        ViewPager2 viewPager = this.binding.viewPager;
        // Titles are built in the same order as the list handed to the pager adapter, so tab i is
        // labeled from the group at list position i.
        MuxTabView.attachToViewPager$default(muxTabView, titles, viewPager, null, false, 12, null);
    }
}
