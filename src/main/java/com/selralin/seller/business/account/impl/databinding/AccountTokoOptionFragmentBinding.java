/*
 * Holds typed references to the seven required child views of the account_toko_option_fragment
 * layout, along with its ConstraintLayout root. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each child by id in a fixed order and hands them all to the
 * private constructor. Because every field is final and set only after its null check, a returned
 * binding never has a null view. If any lookup fails, bind throws instead of returning a partial
 * binding, and the exception names the missing id.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view.TokoBindingOptionView;

public final class AccountTokoOptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton button;

  @NonNull
  public final View separatorView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView titleText;

  /**
   * Bound from the option_view id. The lookup result is cast to this type on assignment, so a view
   * of another class at that id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final TokoBindingOptionView optionView;

  @NonNull
  public final MuxTextView subtitleText;

  /**
   * Bound from the message_text id.
   */
  @NonNull
  public final MuxTextView descriptionText;

  private AccountTokoOptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton button, @NonNull View separatorView,
      @NonNull MuxIconView iconView, @NonNull MuxTextView titleText,
      @NonNull TokoBindingOptionView optionView, @NonNull MuxTextView subtitleText,
      @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.button = button;
    this.separatorView = separatorView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.optionView = optionView;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoOptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent, while attaching is left to the next step. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_toko_option_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoOptionFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. For
    // example, if option_icon is absent, the first two lookups succeed, id ends as option_icon,
    // and the thrown message names option_icon.
    missingId: {
      id = ViewIds.action_button;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.option_icon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.option_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.option_view;
      TokoBindingOptionView optionView = ViewBindings.findChildViewById(rootView, id);
      if (optionView == null) {
        break missingId;
      }

      id = ViewIds.option_subtitle_text;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast is applied only after every child is found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than a missing-view error.
      return new AccountTokoOptionFragmentBinding((ConstraintLayout) rootView, button,
          separatorView, iconView, titleText, optionView, subtitleText, descriptionText);
    }
    // Turns the numeric id into its package-qualified resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
