/*
 * Runs the chat keyboard's bottom panel area. The constructor prepares a lazily resolved
 * ChatKeyboardViewModel at activity scope. onViewCreated connects the keyboard visibility and
 * height LiveData of the SoftInputResizeLayout to actions on that view model. It then subscribes
 * the loading flag to a dialog, and the selected panel to the pager and layout. Keyboard events
 * therefore reach the view model, and its state flows back through the two observers.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.AssemVMLazy;
import com.bytedance.assem.arch.viewModel.VMScope;
import com.bytedance.assem.arch.viewModel.ViewState;
import com.bytedance.assem.arch.viewModel.ViewModelSubscriber;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardViewModel;
import com.selralin.seller.business.chatting.keyboard.Panel;
import com.selralin.seller.business.chatting.keyboard.view.SoftInputResizeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ChatBottomPannelAssem extends UIContentAssem {
    /**
     * Built once in the constructor and read through getViewModel. It carries the key, the scope
     * suppliers and the state mapper.
     */
    private final AssemVMLazy viewModelLazy;

    public ChatBottomPannelAssem() {
        final Assem assem = this;
        KClass viewModel = Reflection.getOrCreateKotlinClass(ChatKeyboardViewModel.class);
        // The key resolves to "assem_" plus the view model's class name.
        Function0 keyProvider = new AssemNameProvider(viewModel);
        Function1<ViewState, ViewState> keyFactory = ChatBottomPannelAssem$IdentityMapper.INSTANCE;
        // Fixed to the activity scope, so the first branch is the one taken here. The activity's
        // store therefore holds the model and can share it beyond this assem.
        VMScope owner = VMScope.Activity.INSTANCE;
        // The scope decides where the view model's store, factory and assembler come from.
        if (Intrinsics.areEqual(owner, VMScope.Activity.INSTANCE)) {
            this.viewModelLazy = new AssemVMLazy<>(viewModel, keyProvider, ViewModelSupplier.INSTANCE, new ActivitySupplier(assem), new ViewModelStoreSupplier(assem), ViewModelFactorySupplier.INSTANCE, keyFactory, new AssemblerBinderSupplier(assem), new AssemblerCoreSupplier(assem));
        } else if (Intrinsics.areEqual(owner, VMScope.Fragment.INSTANCE)) {
            this.viewModelLazy = new AssemVMLazy<>(viewModel, keyProvider, ViewModelHolderSupplier.INSTANCE, new FragmentProvider(assem), new FragmentViewModelStoreProvider(assem), ViewModelFactoryCreator.instance, keyFactory, new FragmentAssemblerProvider(assem), new FragmentAssemblerCoreProvider(assem));
        } else if (owner == null || Intrinsics.areEqual(owner, VMScope.Assem.INSTANCE)) {
            this.viewModelLazy = new AssemVMLazy<>(viewModel, keyProvider, ViewModelHolderProvider.instance, new AssemProvider(assem), new AssemViewModelStoreProvider(assem), new AssemViewModelFactoryProvider(assem), keyFactory, new AssemblerHolderProvider(assem), new ComponentManagerSupplier(assem));
        } else {
            // Reached only for a scope other than Activity, Fragment, Assem or null.
            throw new IllegalArgumentException("Don't support this VMScope here.");
        }
    }

    private final ChatKeyboardViewModel getViewModel() {
        return (ChatKeyboardViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The root view must be a SoftInputResizeLayout, or this cast throws ClassCastException.
        SoftInputResizeLayout container = (SoftInputResizeLayout) view;
        LifecycleOwner owner = (LifecycleOwner) this;
        Fragment fragment = AssemExtensions.findFragment(owner);
        // Throws if the assem is not hosted in a fragment. The pager adapter needs that fragment.
        Intrinsics.checkNotNull(fragment);
        final ViewPager2 panels = (ViewPager2) container.findViewById(R.id.keyboard_panel_pager);
        panels.setAdapter(new KeyboardPanelPagerAdapter(fragment));
        // Swiping is disabled, so pages change only when the panel state changes.
        panels.setUserInputEnabled(false);
        Context context = container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        // One dialog per view creation, shared by the loading observer for the life of this view.
        final MuxLoadingDialog dialog = new MuxLoadingDialog(context);
        final ChatBottomPannelAssem This = this;
        // Visibility is observed twice. This observer asks for the KEYBOARD panel on true, and the
        // one below clears that panel on false.
        container.getKeyboardVisibleLiveData().observe(owner, visible -> onLoadingChanged(This, visible));
        // Negative heights are dropped. For example, -1 is ignored, while 0 or 300 goes to
        // setMode.
        container.getKeyboardHeightLiveData().observe(owner, height -> onKeyboardHeightChanged(This, height));
        container.getKeyboardVisibleLiveData().observe(owner, visible -> resetPanelOnKeyboardHide(This, visible));
        ViewModelSubscriber<UIAssem> subscriber = (ViewModelSubscriber) This;
        // Mask 6 leaves the two null arguments at their defaults.
        ViewModelSubscriber.DefaultImpls.selectSubscribe(subscriber, (AssemViewModel) getViewModel(), ChatBottomPannelAssem$LoadingPropertyRef.INSTANCE, null, null, new ChatBottomPannelAssem$LoadingDialogObserver(dialog), 6, null);
        // Drives expand or shrink, soft-input hiding and the pager page from the selected panel.
        ViewModelSubscriber.DefaultImpls.selectSubscribe(subscriber, (AssemViewModel) getViewModel(), ChatBottomPannelAssem$PanelPropertyRef.INSTANCE, null, null, new ChatBottomPannelAssem$PanelSwitchObserver(container, panels), 6, null);
    }

    /**
     * Only a true value acts, requesting Panel.KEYBOARD; false is ignored here.
     */
    private static final void onLoadingChanged(ChatBottomPannelAssem this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.booleanValue()) {
            this$0.getViewModel().handleKeyboardAction(Panel.KEYBOARD);
        }
    }

    private static final void onKeyboardHeightChanged(ChatBottomPannelAssem this$0, Integer it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.intValue() >= 0) {
            this$0.getViewModel().setMode(it.intValue());
        }
    }

    /**
     * Reads the current state through withState. Only when the panel is KEYBOARD and the passed
     * flag is false does it call handleKeyboardAction(null). Any other panel, such as EMOTICONS,
     * stays selected when the flag turns false.
     */
    private static final void resetPanelOnKeyboardHide(final ChatBottomPannelAssem this$0, final Boolean loading) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final class ResetPanelAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object state) {
                invoke((ChatKeyboardState) state);
                return Unit.INSTANCE;
            }

            public final void invoke(ChatKeyboardState state) {
                Intrinsics.checkNotNullParameter(state, "state");
                if (state.getPanel() != null && state.getPanel() == Panel.KEYBOARD && !loading.booleanValue()) {
                    this$0.getViewModel().handleKeyboardAction(null);
                }
            }

            ResetPanelAction() {
                super(1);
            }
        }
        this$0.withState((AssemViewModel) this$0.getViewModel(), new ResetPanelAction());
    }
}
