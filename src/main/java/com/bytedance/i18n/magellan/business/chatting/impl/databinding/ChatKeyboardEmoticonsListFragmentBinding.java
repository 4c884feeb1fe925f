/*
 * Binds an emoticon list fragment layout: a FrameLayout root with a delete button, its icon and a
 * PowerList of emoticons. bind takes the root as container, then looks up the three children in
 * order. It passes everything to the private constructor or throws a NullPointerException naming
 * the first child that is absent. The caller has to inflate the layout and pass its root to bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatKeyboardEmoticonsListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final MuxIconView deleteIcon;

  @NonNull
  public final PowerList emoticonList;

  private ChatKeyboardEmoticonsListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout deleteButton,
      @NonNull MuxIconView deleteIcon, @NonNull PowerList emoticonList) {
    this.rootView = rootView;
    this.container = container;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.emoticonList = emoticonList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatKeyboardEmoticonsListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // container comes from the root before any lookup, so a root that is not a FrameLayout
      // throws ClassCastException first. container and getRoot() then return the same object.
      FrameLayout container = (FrameLayout) rootView;

      // Order is delete_button, delete_icon, emoticon_list. If delete_button is found but
      // delete_icon is absent, id holds delete_icon when the block breaks, and the list is never
      // looked up.
      id = R.id.delete_button;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      MuxIconView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.emoticon_list;
      PowerList emoticonList = ViewBindings.findChildViewById(rootView, id);
      if (emoticonList == null) {
        break missingId;
      }

      // The constructor is private, so this is the only place an instance is built, and all four
      // view fields are non-null here.
      return new ChatKeyboardEmoticonsListFragmentBinding((FrameLayout) rootView, container,
          deleteButton, deleteIcon, emoticonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
