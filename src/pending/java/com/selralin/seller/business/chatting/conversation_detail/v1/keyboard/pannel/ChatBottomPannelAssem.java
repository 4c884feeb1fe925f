/*
 * Drives the chat screen's bottom panel area by connecting a SoftInputResizeLayout and a
 * ViewPager2 of keyboard panels to a ChatKeyboardViewModel. The constructor only builds an
 * AssemVMLazy, and the view model is read on demand through getChatViewModel. In onViewCreated,
 * the layout's LiveData feed keyboard requests and heights into the view model. Two
 * selectSubscribe subscriptions then route the model's loading flag to a loading dialog and its
 * panel value to PanelSubscriber. State thus moves from the soft keyboard reports, through the
 * model, back to the dialog and the panel subscriber.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.Subscribable;
import torravan.AssemScope2;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.Panel;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ChatBottomPannelAssem extends UIContentAssem {

    /**
     * Lazy holder for the ChatKeyboardViewModel. It is assigned once in the constructor and read
     * only through getChatViewModel.
     */
    private final AssemVMLazy vm$delegate;

    public ChatBottomPannelAssem() throws Throwable {
        Assem assem = this;
        // The scope is fixed to ActivityScope, so the activity-scope suppliers in the first branch
        // are the ones used.
        AssemScope2 scope = AssemScope2.ActivityScope.INSTANCE;
        // The same KClass feeds both the tag provider and the lazy, so the tag always matches the
        // requested class.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        Function0 tagProvider = new AssemTagProvider(viewModelClass);
        Function1 stateInitializer = StateInitializer.INSTANCE;
        AssemVMLazy viewModelLazy;
        // Each scope supplies its own owner, store, factory and binders for the lazy view model
        if (Intrinsics.areEqual(scope, AssemScope2.ActivityScope.INSTANCE)) {
            viewModelLazy = new AssemVMLazy<>(viewModelClass, tagProvider, ActivityJediViewModelCreator.INSTANCE,
                    new AssemActivityGetter(assem), new ActivityViewModelStoreGetter(assem),
                    ActivityViewModelFactoryCreator.INSTANCE, stateInitializer, new ActivityAssemblerBinder(assem),
                    new ActivityAssemblerFragmentBinder(assem));
        } else if (Intrinsics.areEqual(scope, AssemScope2.FragmentScope.INSTANCE)) {
            viewModelLazy = new AssemVMLazy<>(viewModelClass, tagProvider, FragmentJediViewModelCreator.INSTANCE,
                    new AssemFragmentGetter(assem), new FragmentViewModelStoreGetter(assem),
                    ViewModelFactoryCreator.INSTANCE, stateInitializer, new FragmentAssemblerBinder(assem),
                    new FragmentAssemblerFragmentBinder(assem));
        } else {
            // A non-null scope other than ActivityScope or FragmentScope raises
            // IllegalArgumentException. A null scope falls through to the self-scope suppliers.
            if (scope != null && !Intrinsics.areEqual(scope, AssemScope2.ActivityScope.INSTANCE)) {
                throw new IllegalArgumentException("Don't support this VMScope here.");
            }
            // In the self scope, the Assem itself is the owner, with its own store and default
            // factory.
            viewModelLazy = new AssemVMLazy<>(viewModelClass, tagProvider, JediViewModelCreator.INSTANCE,
                    new AssemGetter(assem), new AssemViewModelStoreGetter(assem),
                    new ViewModelFactoryGetter(assem), stateInitializer, new SelfAssemblerBinder(assem),
                    new SelfAssemblerFragmentBinder(assem));
        }
        vm$delegate = viewModelLazy;
    }

    /**
     * Static bridge so that the anonymous Function1 in onViewCreated$lambda$2 can call the private
     * getter.
     */
    public static final ChatKeyboardViewModel access$getChatViewModel(ChatBottomPannelAssem assem) {
        return assem.getChatViewModel();
    }

    private final ChatKeyboardViewModel getChatViewModel() {
        // The cast depends on viewModelClass being ChatKeyboardViewModel.
        return (ChatKeyboardViewModel) this.vm$delegate.getValue();
    }

    @Override
    public void onViewCreated(View container) {
        // The container must be a SoftInputResizeLayout; any other view makes this cast throw
        // ClassCastException.
        SoftInputResizeLayout softInputResizeLayout = (SoftInputResizeLayout) container;
        Fragment fragmentFindFragment = AssemExtensions.findFragment(this);
        // The pager adapter needs the host fragment. If the Assem has none, checkNotNull throws
        // NullPointerException.
        Intrinsics.checkNotNull(fragmentFindFragment);
        ViewPager2 viewPager2 = (ViewPager2) container.findViewById(R.id.panel_pager);
        viewPager2.setAdapter(new KeyboardPanelPagerAdapter(fragmentFindFragment));
        // Swiping is turned off, so pages change only when code changes them.
        viewPager2.setUserInputEnabled(false);
        Context context = softInputResizeLayout.getContext();
        // One dialog per created view, shared by every loading change through
        // LoadingDialogSubscriber.
        MuxLoadingDialog muxLoadingDialog = new MuxLoadingDialog(context);
        // A keyboard request of true selects the KEYBOARD panel.
        softInputResizeLayout.getKeyboardRequestLiveData().observe(this, bool -> onViewCreated$lambda$0(this, bool));
        softInputResizeLayout.getKeyboardHeightLiveData().observe(this, num -> onViewCreated$lambda$1(this, num));
        // A second observer on the same request LiveData handles the false case in lambda$2. It
        // returns early on true, so the two observers do not conflict.
        softInputResizeLayout.getKeyboardRequestLiveData().observe(this, bool -> onViewCreated$lambda$2(this, bool));
        // Fires on changes of the loading flag read by LoadingPropertyRef.
        Subscribable.DefaultImpls.selectSubscribe$default(this, getChatViewModel(), LoadingPropertyRef.INSTANCE, null, null, new LoadingDialogSubscriber(muxLoadingDialog), 6, null);
        // Fires on changes of the panel value, null included, and hands them to PanelSubscriber
        // together with the layout and the pager built above.
        Subscribable.DefaultImpls.selectSubscribe$default(this, getChatViewModel(), PanelPropertyRef.INSTANCE, null, null, new PanelSubscriber(softInputResizeLayout, viewPager2), 6, null);
    }

    private static final void onViewCreated$lambda$0(ChatBottomPannelAssem chatBottomPannelAssem, Boolean bool) {
        if (bool.booleanValue()) {
            chatBottomPannelAssem.getChatViewModel().setPanel(Panel.KEYBOARD);
        }
    }

    private static final void onViewCreated$lambda$1(ChatBottomPannelAssem chatBottomPannelAssem, Integer num) {
        // Negative heights are ignored and only 0 or more is stored. For example, 0 is written to
        // the model, while -1 leaves the stored height unchanged.
        if (num.intValue() >= 0) {
            chatBottomPannelAssem.getChatViewModel().setKeyboardHeight(num.intValue());
        }
    }

    private static final void onViewCreated$lambda$2(final ChatBottomPannelAssem chatBottomPannelAssem, final Boolean bool) {
        // The current state snapshot is read first, so the panel compared below is the model's
        // present value.
        chatBottomPannelAssem.withState((AssemViewModel) chatBottomPannelAssem.getChatViewModel(), new Function1<KeyboardState, Unit>() {
            @Override
            public Unit invoke(KeyboardState keyboardState) {
                resetKeyboardPanel(keyboardState);
                return Unit.INSTANCE;
            }

            public final void resetKeyboardPanel(KeyboardState keyboardState) {
                // The panel is cleared only when it is KEYBOARD and the request is false. For
                // example, KEYBOARD with false sets the panel to null, while a null panel, another
                // panel or a true request leaves the state as it is.
                if (keyboardState.getPanel() == null || keyboardState.getPanel() != Panel.KEYBOARD || bool.booleanValue()) {
                    return;
                }
                ChatBottomPannelAssem.access$getChatViewModel(chatBottomPannelAssem).setPanel(null);
            }
        });
    }
}
