/*
 * Binds the safe-mode dialog layout to typed view references. inflate inflates the layout and
 * passes the root to bind. bind looks up the container and three text views by id and stores them,
 * with the root, in an immutable holder. The root must itself be a RelativeLayout, and it is
 * exposed twice: through getRoot and as rootLayout. If any required child is missing, bind throws
 * instead of returning a partial binding, so callers get either every view or an exception.
 */
package com.bytedance.i18n.magellan.infra.stability.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import mw.BindingIds;
import mw.BindingLayouts;

public final class SafeModeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final MuxTextView thirdText;

  private SafeModeDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout rootLayout,
      @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull MuxTextView thirdText) {
    this.rootView = rootView;
    this.container = container;
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachment happens in one place below, while
    // parent can still supply layout params; when attachToParent is true, parent must not be null
    // or addView fails.
    View root = inflater.inflate(BindingLayouts.safeModeDialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeModeDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, so the error can name it.
    int id;
    missingId: {
      id = BindingIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so a root of any other view type
      // fails this cast with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = BindingIds.firstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = BindingIds.secondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = BindingIds.thirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new SafeModeDialogLayoutBinding((RelativeLayout) rootView, container, rootLayout,
          firstText, secondText, thirdText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
