package com.selralin.seller.business.home.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import homeres.ConfigHolder;

/**
 * Holds the toolbar icon, title and container, all required children of a RelativeLayout root.
 */
public final class HomeToolBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrescoImageView icon;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final LinearLayout container;

  private HomeToolBarBinding(@NonNull RelativeLayout root, @NonNull FrescoImageView icon,
      @NonNull MuxTextView title, @NonNull LinearLayout container) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up icon, title and container in that order; the first one missing stops the lookup and
   * is named in the exception.
   */
  @NonNull
  public static HomeToolBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = ConfigHolder.tool_bar_icon;
      FrescoImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ConfigHolder.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ConfigHolder.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new HomeToolBarBinding((RelativeLayout) rootView, icon, title, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
