/*
 * Binds an already inflated seller delivery row whose root is a LinearLayout, and exposes nine of
 * its child views as final fields. The static bind method finds each child by id in a fixed order.
 * It calls the private constructor only when every lookup succeeds, so a binding never holds a
 * null view. There is no inflate method, so callers must pass a view that is already inflated.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

public final class SettingDeliveryLayoutSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView labelText;

  @NonNull
  public final MuxFormGroup formGroup;

  @NonNull
  public final MuxTextView valueText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final MuxIconView trailingIcon;

  @NonNull
  public final MuxTag firstTag;

  @NonNull
  public final MuxTag secondTag;

  private SettingDeliveryLayoutSellerBinding(@NonNull LinearLayout root,
      @NonNull MuxIconView icon, @NonNull MuxTextView labelText, @NonNull MuxFormGroup formGroup,
      @NonNull MuxTextView valueText, @NonNull LinearLayout container,
      @NonNull MuxTextView hintText, @NonNull MuxIconView trailingIcon, @NonNull MuxTag firstTag,
      @NonNull MuxTag secondTag) {
    this.root = root;
    this.icon = icon;
    this.labelText = labelText;
    this.formGroup = formGroup;
    this.valueText = valueText;
    this.container = container;
    this.hintText = hintText;
    this.trailingIcon = trailingIcon;
    this.firstTag = firstTag;
    this.secondTag = secondTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingDeliveryLayoutSellerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step stores the id before its lookup, so a failed lookup leaves id naming exactly that
    // view. The first missing view in this order is the one reported. For example, with the icon
    // present but the label absent, id ends as deliverySellerLabel.
    missingId: {
      id = ViewIds.deliverySellerIcon;
      // findChildViewById searches the root's descendants but not the root itself, and it returns
      // null when rootView is not a ViewGroup. If a view has the right id but a different class,
      // this assignment fails with ClassCastException rather than returning null.
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerLabel;
      MuxTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerFormGroup;
      MuxFormGroup formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerValue;
      MuxTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerHint;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerTrailingIcon;
      MuxIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerFirstTag;
      MuxTag firstTag = ViewBindings.findChildViewById(rootView, id);
      if (firstTag == null) {
        break missingId;
      }

      id = ViewIds.deliverySellerSecondTag;
      MuxTag secondTag = ViewBindings.findChildViewById(rootView, id);
      if (secondTag == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups pass, so a root of another class
      // throws ClassCastException only at this point.
      return new SettingDeliveryLayoutSellerBinding((LinearLayout) rootView, icon, labelText,
          formGroup, valueText, container, hintText, trailingIcon, firstTag, secondTag);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
