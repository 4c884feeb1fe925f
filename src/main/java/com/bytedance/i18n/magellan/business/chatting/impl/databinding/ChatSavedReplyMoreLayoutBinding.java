/*
 * Gives typed access to the saved-reply layout's list. The inflate overloads build the view tree
 * and pass it to bind. bind looks up the one required child by id and casts the root, so every
 * reference a binding holds points into that one tree.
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

import com.bytedance.ies.powerlist.PowerList;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatSavedReplyMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PowerList powerList;

  private ChatSavedReplyMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PowerList powerList, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.powerList = powerList;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from and nothing is
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSavedReplyMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the addView
    // below does the attaching; attachToParent true with a null parent fails on that addView.
    View root = inflater.inflate(LayoutIds.chatSavedReplyMoreLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.savedReplyList;
      // findChildViewById searches the views below the root, not the root itself; on null the
      // break leaves id set to savedReplyList for the error message.
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      // container and rootView end up as the same object; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ChatSavedReplyMoreLayoutBinding((ConstraintLayout) rootView, powerList, container);
    }
    // Reached only through break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
