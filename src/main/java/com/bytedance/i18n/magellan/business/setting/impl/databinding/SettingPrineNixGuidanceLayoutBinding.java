package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

/**
 * Binding for the holiday mode guidance layout: four text views under a LinearLayout root.
 */
public final class SettingPrineNixGuidanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final MuxTextView firstButtonText;

  @NonNull
  public final MuxTextView secondButtonText;

  /**
   * Private, so bind is the only way to build it, and it checks every child first.
   */
  private SettingPrineNixGuidanceLayoutBinding(@NonNull LinearLayout root,
      @NonNull MuxTextView titleText, @NonNull MuxTextView descriptionText,
      @NonNull MuxTextView firstButtonText, @NonNull MuxTextView secondButtonText) {
    this.root = root;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.firstButtonText = firstButtonText;
    this.secondButtonText = secondButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingPrineNixGuidanceLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // After a break, id still holds the id of the lookup that failed.
    missingId: {
      id = ViewIds.guidanceTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.guidanceDescription;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.guidanceFirstButton;
      MuxTextView firstButtonText = ViewBindings.findChildViewById(rootView, id);
      if (firstButtonText == null) {
        break missingId;
      }

      id = ViewIds.guidanceSecondButton;
      MuxTextView secondButtonText = ViewBindings.findChildViewById(rootView, id);
      if (secondButtonText == null) {
        break missingId;
      }

      // All four text views were found at this point.
      return new SettingPrineNixGuidanceLayoutBinding((LinearLayout) rootView, titleText,
          descriptionText, firstButtonText, secondButtonText);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
