/*
 * Binds the saved-reply edit screen, rooted at a ConstraintLayout, to its separators, text views,
 * content and shortcut edit fields, top layout, save button, state view and nav bar. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves eleven children in a fixed
 * order and builds the binding only when all of them are present. Several fields take ids whose
 * names differ from the field names, so renaming a field or an id means checking the mapping in
 * bind. A missing child produces a NullPointerException naming the first absent id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSavedReplyEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the risk_separator id.
   */
  @NonNull
  public final View divider;

  /**
   * Bound to tv_count, the same id the create-reply form uses for its count view; titleText holds
   * tv_reply_title.
   */
  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView footerText;

  @NonNull
  public final MuxEditText replyContent;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final MuxButton saveReplySubmit;

  @NonNull
  public final MuxEditText shortcutContent;

  /**
   * Bound to the top_separator id.
   */
  @NonNull
  public final View tpTitleDivider;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private ChatSavedReplyEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull MuxTextView titleView, @NonNull MuxTextView footerText,
      @NonNull MuxEditText replyContent, @NonNull LinearLayout topLayout, @NonNull MuxButton saveReplySubmit,
      @NonNull MuxEditText shortcutContent, @NonNull View tpTitleDivider, @NonNull MuxTextView titleText,
      @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar) {
    // Only bind calls this, after every lookup has succeeded, so each field is non-null once the
    // binding exists.
    this.rootView = rootView;
    this.divider = divider;
    this.titleView = titleView;
    this.footerText = footerText;
    this.replyContent = replyContent;
    this.topLayout = topLayout;
    this.saveReplySubmit = saveReplySubmit;
    this.shortcutContent = shortcutContent;
    this.tpTitleDivider = tpTitleDivider;
    this.titleText = titleText;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root is created detached and is never added to a
   * container.
   */
  @NonNull
  public static ChatSavedReplyEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSavedReplyEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is the layout root. When
    // attachToParent is true, the root is added with addView, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyEditActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.risk_separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.tv_count;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.tv_footer;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.tie_reply_content;
      MuxEditText replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = ResourceIds.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // save_reply_submit is the only id here taken from this module's R; the rest come from
      // ResourceIds.
      id = R.id.save_reply_submit;
      MuxButton saveReplySubmit = ViewBindings.findChildViewById(rootView, id);
      if (saveReplySubmit == null) {
        break missingId;
      }

      id = ResourceIds.tie_reply_title;
      MuxEditText shortcutContent = ViewBindings.findChildViewById(rootView, id);
      if (shortcutContent == null) {
        break missingId;
      }

      id = ResourceIds.top_separator;
      View tpTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (tpTitleDivider == null) {
        break missingId;
      }

      id = ResourceIds.tv_reply_title;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.mux_state;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The navBar field is bound to the mux_top_bar id.
      id = ResourceIds.mux_top_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child is found. Views of the same type, such as the
      // three MuxTextViews, could be swapped in this argument list without a compile error.
      return new ChatSavedReplyEditActivityBinding((ConstraintLayout) rootView, divider,
          titleView, footerText, replyContent, topLayout, saveReplySubmit, shortcutContent, tpTitleDivider, titleText,
          stateView, navBar);
    }
    // For example, if every id through tie_reply_content resolves but top_layout does not, the
    // message names top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
