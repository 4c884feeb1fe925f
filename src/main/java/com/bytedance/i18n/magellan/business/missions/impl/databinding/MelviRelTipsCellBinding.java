/*
 * Binds the tips cell layout, whose LinearLayout root holds a title and a subtitle text view.
 * inflate builds the view tree and hands it to bind, which resolves both text views. If either is
 * missing, bind throws a NullPointerException naming that ID.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class MelviRelTipsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  private MelviRelTipsCellBinding(@NonNull LinearLayout rootView, @NonNull MuxTextView title,
      @NonNull MuxTextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelTipsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Callers always pass parent and attachToParent. parent may be null only when attachToParent
    // is false, since addView is called on it otherwise.
    View root = inflater.inflate(LayoutIds.growth_center_tips_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelviRelTipsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is looked up first, so if both views are absent the exception names the title
      // ID.
      id = ViewIds.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new MelviRelTipsCellBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
