/*
 * Binds the reply-group fragment's view tree. bind looks up four required children under the given
 * root, in this order: tab view, setting icon, state view and view pager. Only when every lookup
 * succeeds does it build the binding, with the root cast to a constraint layout. The ids come from
 * two resource classes, ResourceIds and R. The fields are final and public, so callers read the
 * views straight from the binding once bind returns.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tabview.MuxTabView;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatKeyboardReplyGroupFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTabView tabView;

  @NonNull
  public final MuxIconView settingIcon;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final ViewPager2 viewPager;

  private ChatKeyboardReplyGroupFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTabView tabView, @NonNull MuxIconView settingIcon,
      @NonNull MuxStateView stateView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.settingIcon = settingIcon;
    this.stateView = stateView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatKeyboardReplyGroupFragmentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // Each failed lookup leaves this labelled block and skips the return. id still holds the value
    // assigned just before that lookup, so the throw names that view.
    missingId: {
      id = ResourceIds.reply_group_tab_view;
      MuxTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      MuxIconView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = ResourceIds.reply_group_state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.reply_group_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root of another type therefore
      // fails with ClassCastException instead of the missing-view error.
      return new ChatKeyboardReplyGroupFragmentBinding((ConstraintLayout) rootView, tabView,
          settingIcon, stateView, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if both
    // setting_icon and the view pager are missing, the block exits at setting_icon, so only that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers get either
    // a fully bound object or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
