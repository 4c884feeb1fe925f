/*
 * Reacts to a change of the selected keyboard panel, given the UI assem and the new Panel. It
 * first shows or hides the soft-input container, and when no panel is selected it also dismisses
 * the keyboard through the host activity. For a non-null panel it then moves the pager to that
 * panel's page. Choosing quick reply also posts a QuickReplyEvent on the application-scoped event
 * bus.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.assem.arch.extensions.AssemExtensions;
import com.bytedance.i18n.android.magellan.mux.input.InputMethods;
import com.quadador.i18n.library.eventbus.core.EventBusCore;
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.Panel;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply.QuickReplyEvent;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Maps the selected panel to the container's visibility and to a pager page.
 */
final class PanelSubscriber extends Lambda implements Function2 {
    /**
     * Captured views, set only by the constructor and read on every panel change.
     */
    final SoftInputResizeLayout $container;
    final ViewPager2 $pager;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The untyped arguments are cast, so an argument of the wrong type throws
        // ClassCastException.
        onPanelChanged((UIAssem) obj, (Panel) obj2);
        return Unit.INSTANCE;
    }

    public final void onPanelChanged(UIAssem $this$selectSubscribe, Panel panel) {
        // Any non-null panel, including KEYBOARD, keeps the panel area shown.
        if (panel != null) {
            this.$container.showPanel();
        } else {
            this.$container.hidePanel();
            // Hiding the keyboard needs an activity; if none is found, only the panel area is
            // hidden.
            Activity activityFindActivity = AssemExtensions.findActivity($this$selectSubscribe);
            if (activityFindActivity != null) {
                InputMethods.hideKeyboard$default(InputMethods.INSTANCE, activityFindActivity, false, 1, null);
            }
        }
        // The null case was handled above, and returning here keeps the switch from throwing
        // NullPointerException on a null enum.
        if (panel == null) {
            return;
        }
        // Pages: 0 toolbar, 1 quick reply, 2 emoticons. KEYBOARD reuses page 0. Paging is not
        // animated.
        switch (panel) {
            case TOOLBAR:
                this.$pager.setCurrentItem(0, false);
                break;
            // Besides paging, quick reply sends a QuickReplyEvent keyed by the event class name to
            // the shared EventBusCore.
            case QUICK_REPLY:
                this.$pager.setCurrentItem(1, false);
                ((EventBusCore) ApplicationScopeViewModelProvider.INSTANCE.get(EventBusCore.class)).send(QuickReplyEvent.class.getName(), new QuickReplyEvent(), 0L);
                break;
            case EMOTICONS:
                this.$pager.setCurrentItem(2, false);
                break;
            case KEYBOARD:
                this.$pager.setCurrentItem(0, false);
                break;
        }
    }

    PanelSubscriber(SoftInputResizeLayout softInputResizeLayout, ViewPager2 viewPager2) {
        // Declares an arity of two, matching Function2.
        super(2);
        this.$container = softInputResizeLayout;
        this.$pager = viewPager2;
    }
}
