/*
 * Binds a toolbar layout with a RelativeLayout root to its avatar image, title text and tools
 * area, looked up by id in that order. The first absent view ends the search with a
 * NullPointerException that names its resource.
 */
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

import com.selralin.seller.R;

public final class HomeToolBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrescoImageView avatar;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final LinearLayout toolsArea;

  private HomeToolBarBinding(@NonNull RelativeLayout root, @NonNull FrescoImageView avatar,
      @NonNull MuxTextView title, @NonNull LinearLayout toolsArea) {
    this.root = root;
    this.avatar = avatar;
    this.title = title;
    this.toolsArea = toolsArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeToolBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The avatar id comes from R, while the other two ids come from ConfigHolder. All three are
      // resolved under the same rootView.
      id = R.id.avatar;
      FrescoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ConfigHolder.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ConfigHolder.container;
      // toolsArea is bound from the view with id ConfigHolder.container, the same id that
      // HomeToolBarRevampBinding uses for its tools area.
      LinearLayout toolsArea = ViewBindings.findChildViewById(rootView, id);
      if (toolsArea == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all lookups succeed. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new HomeToolBarBinding((RelativeLayout) rootView, avatar, title, toolsArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
