/*
 * Binds a provider list item whose root is a form group, and exposes five child views. inflate
 * builds the item layout without attaching it, adds it to parent only on request, and then hands
 * the inflated root to bind. bind looks up each child in a fixed order and throws a
 * NullPointerException that names the first id it cannot find. The ids come from both ViewIds and
 * R.id, and all of them are searched under the same root.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

import com.selralin.seller.R;

public final class SettingDeliveryProviderItemBinding implements ViewBinding {
  @NonNull
  private final MuxFormGroup root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MuxIconView icArrow;

  @NonNull
  public final MuxTextView providerDetail;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final ConstraintLayout constraintContainer;

  private SettingDeliveryProviderItemBinding(@NonNull MuxFormGroup root,
      @NonNull FrameLayout frame, @NonNull MuxIconView icArrow, @NonNull MuxTextView providerDetail,
      @NonNull MuxTextView subtitleText, @NonNull ConstraintLayout constraintContainer) {
    this.root = root;
    this.frame = frame;
    this.icArrow = icArrow;
    this.providerDetail = providerDetail;
    this.subtitleText = subtitleText;
    this.constraintContainer = constraintContainer;
  }

  @Override
  @NonNull
  public MuxFormGroup getRoot() {
    return root;
  }

  @NonNull
  public static SettingDeliveryProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater give the root layout params from a non-null parent.
    // Attachment is left to addView so that bind always receives the item root; inflating with
    // true would return the parent instead.
    View root = inflater.inflate(LayoutIds.settingDeliveryProviderItem, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeliveryProviderItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.providerFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      MuxIconView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.provider_detail;
      MuxTextView providerDetail = ViewBindings.findChildViewById(rootView, id);
      if (providerDetail == null) {
        break missingId;
      }

      id = ViewIds.providerSubtitle;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.providerContent;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // The root must itself be the form group, while the frame and the ConstraintLayout are found
      // as descendants below it.
      return new SettingDeliveryProviderItemBinding((MuxFormGroup) rootView, frame, icArrow, providerDetail,
          subtitleText, constraintContainer);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
