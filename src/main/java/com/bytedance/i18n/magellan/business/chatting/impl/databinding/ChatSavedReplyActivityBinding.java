/*
 * Binds the saved-reply activity layout to typed view fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when all of them are found. The first absent view stops the lookups and
 * becomes an exception naming its resource, so a layout that drops or renames one of these ids
 * fails at bind time. The root ConstraintLayout is held twice, as the private rootView and as
 * contentLayout.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSavedReplyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bufferView;

  @NonNull
  public final MuxButton createGroup;

  /**
   * Bound to the divider id.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind casts the layout root instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A LinearLayout child found by the root id, and a different view from getRoot(), which returns
   * the ConstraintLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MuxStateView state;

  @NonNull
  public final RelativeLayout stateContainer;

  @NonNull
  public final MuxTextView groupCount;

  @NonNull
  public final MuxNavBar navBar;

  private ChatSavedReplyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bufferView, @NonNull MuxButton createGroup,
      @NonNull View mask, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout root,
      @NonNull MuxStateView state, @NonNull RelativeLayout stateContainer,
      @NonNull MuxTextView groupCount, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.createGroup = createGroup;
    this.mask = mask;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.root = root;
    this.state = state;
    this.stateContainer = stateContainer;
    this.groupCount = groupCount;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSavedReplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than parent,
    // while still taking layout params from parent when one is given. When attachToParent is true,
    // addView is called on parent, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.buffer_view;
      LinearLayout bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.create_group;
      MuxButton createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ResourceIds.rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here. A layout root that is not a ConstraintLayout throws
      // ClassCastException at this cast instead of the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = ResourceIds.mux_state;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_container;
      RelativeLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.group_count;
      MuxTextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = ResourceIds.mux_top_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // contentLayout is passed twice, once as rootView and once as the contentLayout field.
      return new ChatSavedReplyActivityBinding(contentLayout, bufferView, createGroup, mask,
          recyclerView, contentLayout, root, state, stateContainer, groupCount, navBar);
    }
    // For example, if buffer_view and create_group resolve but divider does not, id still holds
    // ResourceIds.divider, and the message ends with its full resource name of the form
    // package:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
