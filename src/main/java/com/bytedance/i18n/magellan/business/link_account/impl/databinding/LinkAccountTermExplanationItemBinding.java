/*
 * Binds one list item made of a LinearLayout with two text views. inflate creates the item from
 * its layout resource and then defers to bind. bind finds both text views by ID, first then
 * second, or throws with the resource name of the first one missing.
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

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountTermExplanationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  private LinkAccountTermExplanationItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView firstText, @NonNull MuxTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTermExplanationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the item's own root rather than the
    // parent. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(LayoutRes2.linkAccountTermExplanationItem, parent, false);
    // Attaching is done by hand after inflation. A caller passing true must also pass a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child ID is missing the exception is thrown with the
    // item already added to the parent.
    return bind(root);
  }

  @NonNull
  public static LinkAccountTermExplanationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.termExplanationFirstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.termExplanationSecondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Both text views were found at this point; the cast then requires the root to be a
      // LinearLayout.
      return new LinkAccountTermExplanationItemBinding((LinearLayout) rootView, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
