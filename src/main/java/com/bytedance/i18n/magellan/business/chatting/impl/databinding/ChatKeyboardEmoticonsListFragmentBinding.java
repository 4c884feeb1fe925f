package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

/**
 * Binds the emoticon list layout, whose root FrameLayout is also exposed as container.
 */
public final class ChatKeyboardEmoticonsListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emoticonsContainer;

  @NonNull
  public final MuxIconView iconDelete;

  @NonNull
  public final PowerList recyclerView;

  private ChatKeyboardEmoticonsListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout emoticonsContainer,
      @NonNull MuxIconView iconDelete, @NonNull PowerList recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.emoticonsContainer = emoticonsContainer;
    this.iconDelete = iconDelete;
    this.recyclerView = recyclerView;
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
      // The root is cast first, so a root that is not a FrameLayout throws ClassCastException
      // before any id check.
      FrameLayout container = (FrameLayout) rootView;

      id = ResourceIds.emoticonsContainer;
      FrameLayout emoticonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emoticonsContainer == null) {
        break missingId;
      }

      id = ResourceIds.iconDelete;
      MuxIconView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      // The field is named recyclerView, but the view is looked up by the emoticonsList id, which
      // is the name reported if it is missing.
      id = ResourceIds.emoticonsList;
      PowerList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChatKeyboardEmoticonsListFragmentBinding((FrameLayout) rootView, container,
          emoticonsContainer, iconDelete, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
