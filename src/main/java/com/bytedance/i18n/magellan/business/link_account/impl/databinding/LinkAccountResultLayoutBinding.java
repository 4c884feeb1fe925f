/*
 * Binds the link_account_result_layout view tree to typed final fields, with the LinearLayout root
 * exposed through getRoot and also as rootLayout. inflate builds the tree from the layout
 * resource, optionally attaches it to a parent, and passes the root to bind. bind checks each
 * required child in order and throws with the first missing id rather than return an incomplete
 * binding.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final MuxIconView resultIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final MuxNavBar navBar;

  private LinkAccountResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton actionButton, @NonNull MuxIconView resultIcon,
      @NonNull LinearLayout rootLayout, @NonNull MuxTextView titleText,
      @NonNull MuxTextView descriptionText, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.resultIcon = resultIcon;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned tree is detached and its root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent.
    // The optional attach happens in the next step.
    View root = inflater.inflate(LayoutRes2.link_account_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.action_button;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The icon id comes from R.id while the others come from ResourceIds. Both are int ids and
      // are looked up the same way.
      id = R.id.result_icon;
      MuxIconView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      // rootLayout is the root view itself, not a child, so no lookup or null check is needed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The title is looked up as result_title_text, an id distinct from the plain title_text used
      // in the verify activity binding.
      id = ResourceIds.result_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.description_text;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // nav_bar is also looked up by the verify activity binding. Lookups are confined to this
      // rootView, so the two layouts do not clash.
      id = ResourceIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // Reached only after every lookup passes. The same root instance fills both the private
      // rootView and the public rootLayout.
      return new LinkAccountResultLayoutBinding((LinearLayout) rootView, actionButton, resultIcon,
          rootLayout, titleText, descriptionText, navBar);
    }
    // For example, a tree with action_button and result_icon present but no result_title_text
    // breaks at the third check, so id holds result_title_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
