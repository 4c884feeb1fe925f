/*
 * Binds the delivery settings screen, rooted at a ConstraintLayout, into one holder that also owns
 * nested bindings for the platform and seller sections. inflate builds the tree from
 * LayoutIds.settingDeliveryLayout and calls bind, which finds thirteen children by id in field
 * order. For each section it first finds the section view and then hands it to that section's own
 * bind, so the inner views are checked too. Any missing view stops binding with a
 * NullPointerException, so every field of a returned instance is set.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import com.selralin.seller.R;

public final class SettingDeliveryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group points to other views by id rather than containing them; it is still
   * found here like any other child.
   */
  @NonNull
  public final Group deliveryContent;

  /**
   * Nested binding built from the view with id deliveryPlatformSection; its getRoot is that view
   * cast to MuxFormGroup.
   */
  @NonNull
  public final SettingDeliveryLayoutPlatformBinding platformSection;

  /**
   * Nested binding built from the view with id deliverySellerSection by
   * SettingDeliveryLayoutSellerBinding.bind.
   */
  @NonNull
  public final SettingDeliveryLayoutSellerBinding sellerSection;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final LinearLayout optionsAutoIncrementNumber;

  @NonNull
  public final LinearLayout optionsOrderNumber;

  @NonNull
  public final LinearLayout optionsManuallyProvidedNumber;

  /**
   * arrow1, arrow2 and arrow3 are found by ViewIds.deliveryArrow1, deliveryArrow2 and
   * deliveryArrow3 respectively.
   */
  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private SettingDeliveryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group deliveryContent,
      @NonNull SettingDeliveryLayoutPlatformBinding platformSection,
      @NonNull SettingDeliveryLayoutSellerBinding sellerSection,
      @NonNull LinearLayout container, @NonNull MuxTextView title, @NonNull LinearLayout optionsAutoIncrementNumber,
      @NonNull LinearLayout optionsOrderNumber, @NonNull LinearLayout optionsManuallyProvidedNumber, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.deliveryContent = deliveryContent;
    this.platformSection = platformSection;
    this.sellerSection = sellerSection;
    this.container = container;
    this.title = title;
    this.optionsAutoIncrementNumber = optionsAutoIncrementNumber;
    this.optionsOrderNumber = optionsOrderNumber;
    this.optionsManuallyProvidedNumber = optionsManuallyProvidedNumber;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent. Attaching
    // afterwards keeps that root for bind, and attaching needs a non-null parent.
    View root = inflater.inflate(LayoutIds.settingDeliveryLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeliveryLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.delivery_content;
      Group deliveryContent = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContent == null) {
        break missingId;
      }

      id = ViewIds.deliveryPlatformSection;
      // Looked up as a plain View because only the nested bind knows its concrete type. The null
      // check comes first, so a missing section reports deliveryPlatformSection itself.
      View platformSectionView = ViewBindings.findChildViewById(rootView, id);
      if (platformSectionView == null) {
        break missingId;
      }
      // The nested bind may throw its own NullPointerException naming a view inside the section,
      // or ClassCastException if the section root is not a MuxFormGroup. Either exception passes
      // out of this method unchanged.
      SettingDeliveryLayoutPlatformBinding platformSection = SettingDeliveryLayoutPlatformBinding.bind(platformSectionView);

      id = ViewIds.deliverySellerSection;
      View sellerSectionView = ViewBindings.findChildViewById(rootView, id);
      if (sellerSectionView == null) {
        break missingId;
      }
      // Same pattern as the platform section: failures inside the nested bind pass out of this
      // method unchanged.
      SettingDeliveryLayoutSellerBinding sellerSection = SettingDeliveryLayoutSellerBinding.bind(sellerSectionView);

      id = ViewIds.deliveryContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.deliveryTitle;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.options_auto_increment_number;
      LinearLayout optionsAutoIncrementNumber = ViewBindings.findChildViewById(rootView, id);
      if (optionsAutoIncrementNumber == null) {
        break missingId;
      }

      id = R.id.options_order_number;
      LinearLayout optionsOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (optionsOrderNumber == null) {
        break missingId;
      }

      id = R.id.options_manually_provided_number;
      LinearLayout optionsManuallyProvidedNumber = ViewBindings.findChildViewById(rootView, id);
      if (optionsManuallyProvidedNumber == null) {
        break missingId;
      }

      id = ViewIds.deliveryArrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = ViewIds.deliveryArrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = ViewIds.deliveryArrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      // stateView and navBar use ids that other layouts also use. The lookup searches only under
      // this rootView, so views elsewhere that carry the same id are not matched.
      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new SettingDeliveryLayoutBinding((ConstraintLayout) rootView, deliveryContent, platformSection,
          sellerSection, container, title, optionsAutoIncrementNumber, optionsOrderNumber, optionsManuallyProvidedNumber, arrow1, arrow2, arrow3, stateView,
          navBar);
    }
    // For example, if every view up to options_order_number is found but
    // options_manually_provided_number is absent, id holds R.id.options_manually_provided_number
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
