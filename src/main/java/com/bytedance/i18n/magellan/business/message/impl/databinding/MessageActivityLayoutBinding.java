/*
 * Binds the message screen layout: a ConstraintLayout root with a LinearLayout message list, a
 * MuxStateView and a MuxNavBar. Both inflate overloads end in bind, which checks the three
 * children in the order list, state view, nav bar. It throws NullPointerException naming the first
 * missing ID. The one-argument inflate yields a detached root that has no parent to build layout
 * params from.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import ur.MessageLayoutIds;
import messageres.MessageViewIds;

public final class MessageActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout messageList;

  @NonNull
  public final com.bytedance.i18n.magellan.mux_business.state.MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private MessageActivityLayoutBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull LinearLayout messageList,
      @NonNull com.bytedance.i18n.magellan.mux_business.state.MuxStateView stateView,
      @NonNull MuxNavBar navBar) {
    this.rootLayout = rootView;
    this.messageList = messageList;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to generate layout params from, so the
    // root's own layout attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MessageLayoutIds.messageActivityLayout, parent, false);
    // Attachment is done here after inflation; passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = MessageViewIds.list;
      LinearLayout messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = MessageViewIds.stateView;
      // The state view is fetched as a plain View and null-checked before the explicit cast below.
      // A view of another type at this ID therefore raises ClassCastException instead of the
      // missing-ID error.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      com.bytedance.i18n.magellan.mux_business.state.MuxStateView stateViewConverted = (com.bytedance.i18n.magellan.mux_business.state.MuxStateView) stateView;

      id = MessageViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new MessageActivityLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, messageList, stateViewConverted, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
