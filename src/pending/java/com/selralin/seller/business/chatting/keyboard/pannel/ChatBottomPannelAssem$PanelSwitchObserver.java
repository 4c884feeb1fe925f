/*
 * Reacts to changes of the selected keyboard panel. It expands or shrinks the
 * SoftInputResizeLayout and turns the ViewPager2 to the page for that panel. When the panel
 * becomes null it also hides the soft input. Selecting QUICK_REPLY additionally posts an event on
 * the application-scoped event bus.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.i18n.android.magellan.mux.input.InputMethodHelper;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.selralin.seller.business.chatting.keyboard.Panel;
import com.selralin.seller.business.chatting.keyboard.pannel.reply.QuickReplyPanelFragment;
import com.selralin.seller.business.chatting.keyboard.view.SoftInputResizeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChatBottomPannelAssem$PanelSwitchObserver extends Lambda implements Function2 {
    /**
     * Pager whose page index follows the selected panel.
     */
    final ViewPager2 $panels;
    /**
     * Layout that grows while a panel is open and shrinks when none is.
     */
    final SoftInputResizeLayout $this_apply;

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((UIAssem) obj, (Panel) obj2);
        return Unit.INSTANCE;
    }

    ChatBottomPannelAssem$PanelSwitchObserver(SoftInputResizeLayout immersiveInitSoftInputResizeLayout, ViewPager2 viewPager2) {
        super(2);
        this.$this_apply = immersiveInitSoftInputResizeLayout;
        this.$panels = viewPager2;
    }

    public final void invoke(UIAssem $this$selectSubscribe, Panel it) {
        Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
        // Any non-null panel, the keyboard included, keeps the layout expanded.
        if (it != null) {
            this.$this_apply.expand();
        } else {
            this.$this_apply.shrink();
            // Looks up the activity from the assem's lifecycle owner. If none is found, the input
            // is left as it is.
            FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) $this$selectSubscribe);
            if (activity != null) {
                InputMethodHelper.hideSoftInput(InputMethodHelper.INSTANCE, (Activity) activity, false, 1, null);
            }
        }
        // Needed because a switch on a null enum throws NullPointerException; a null panel stops
        // here after shrinking.
        if (it != null) {
            switch (it) {
                case TOOLBAR:
                    // Changes page without smooth scrolling. TOOLBAR and KEYBOARD both use page 0,
                    // QUICK_REPLY uses page 1 and EMOTICONS uses page 2.
                    this.$panels.setCurrentItem(0, false);
                    return;
                case QUICK_REPLY:
                    this.$panels.setCurrentItem(1, false);
                    // A new QuickReplyPanelFragment is posted as the event payload, keyed by its
                    // class name on the application-scoped bus, each time QUICK_REPLY is chosen.
                    QuickReplyPanelFragment event = new QuickReplyPanelFragment();
                    EventBusCore eventBus = ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class);
                    String name = QuickReplyPanelFragment.class.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
                    eventBus.postEvent(name, event, 0L);
                    return;
                case EMOTICONS:
                    this.$panels.setCurrentItem(2, false);
                    return;
                case KEYBOARD:
                    this.$panels.setCurrentItem(0, false);
                    return;
                default:
                    return;
            }
        }
    }
}
