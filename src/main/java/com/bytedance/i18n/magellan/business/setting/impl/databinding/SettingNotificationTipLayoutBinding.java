/*
 * Binds an already inflated layout with a LinearLayout root to a holder for its single MuxTipsBar
 * child. bind looks the tips bar up by ViewIds.notificationTipsBar. It then either returns the
 * holder or throws, so a holder never carries a null field.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

public final class SettingNotificationTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTipsBar tipsBar;

  private SettingNotificationTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTipsBar tipsBar) {
    this.rootView = rootView;
    this.tipsBar = tipsBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNotificationTipLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.notificationTipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a LinearLayout therefore
      // fails here with ClassCastException rather than with the missing-view error.
      return new SettingNotificationTipLayoutBinding((LinearLayout) rootView, tipsBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
