/*
 * Wraps an inflated link-account validation item, a LinearLayout root holding a MuxTextView and a
 * MuxIconView, and gives typed access to those two views. inflate builds the view tree and hands
 * it to bind. bind finds each child by ID and either returns a fully populated binding or throws,
 * naming the first absent ID.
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

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountValidateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MuxTextView validateContent;

  @NonNull
  public final MuxIconView icon;

  private LinkAccountValidateItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView validateContent, @NonNull MuxIconView icon) {
    this.rootLayout = rootView;
    this.validateContent = validateContent;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinkAccountValidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout params and the addView
    // below decides attachment. Passing attachToParent true with a null parent makes
    // parent.addView throw NullPointerException.
    View root = inflater.inflate(LayoutRes2.linkAccountValidateItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountValidateItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id holding the ID that failed, so the code after the block can name it.
    // Reordering the assignments would change which ID is reported.
    missingId: {
      id = R.id.validate_content;
      MuxTextView validateContent = ViewBindings.findChildViewById(rootView, id);
      if (validateContent == null) {
        break missingId;
      }

      id = ResourceIds.validateIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new LinkAccountValidateItemBinding((LinearLayout) rootView, validateContent, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
