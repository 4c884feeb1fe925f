/*
 * Binds the translation settings activity layout. It is a ConstraintLayout root with one required
 * nav bar. Both inflate overloads inflate LayoutIds.chatConversationTranslationSettingActivity
 * detached, add it to the parent if asked, and call bind. bind casts the root, looks up navBar,
 * and either builds the binding or throws a NullPointerException naming navBar's resource.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatConversationTranslationSettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MuxNavBar navBar;

  private ChatConversationTranslationSettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.container = container;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationTranslationSettingActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationTranslationSettingActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which is what bind
    // expects. Attaching happens afterwards through addView.
    View root = inflater.inflate(LayoutIds.chatConversationTranslationSettingActivity, parent,
        false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationTranslationSettingActivityBinding bind(@NonNull View rootView) {
    // The cast runs before the labelled block. A root that is not a ConstraintLayout throws
    // ClassCastException before navBar is looked up, and container ends up as the same object as
    // rootView.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // navBar is the only lookup, so it is the only id the exception below can name.
      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ChatConversationTranslationSettingActivityBinding((ConstraintLayout) rootView,
          container, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
