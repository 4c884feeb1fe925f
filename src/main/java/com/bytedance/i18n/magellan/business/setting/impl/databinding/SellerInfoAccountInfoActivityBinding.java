/*
 * Wraps an account information screen whose LinearLayout root contains a nav bar, item rows,
 * permission texts and icons, and several plain text views. The inflate overloads create the view
 * from LayoutIds.sellerInfoAccountInfoActivity, optionally attach it to a parent, and pass it to
 * bind. bind resolves 26 children through ViewIds in a fixed order and also aliases the root
 * itself as tabBar. It either returns a binding whose 27 public fields are all non-null, or it
 * throws a NullPointerException naming the first id not found. All fields are final and set once
 * by the private constructor.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class SellerInfoAccountInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView content1;

  @NonNull
  public final ConstraintLayout itemLayout1;

  @NonNull
  public final ConstraintLayout itemLayout2;

  @NonNull
  public final ConstraintLayout itemLayout3;

  @NonNull
  public final LinearLayout layoutInfoCollections;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final MuxTextView permissionContentItems2;

  @NonNull
  public final MuxTextView permissionContentUsers2;

  @NonNull
  public final MuxTextView permissionContentUsers3;

  @NonNull
  public final MuxTextView permissionContentUsers4;

  @NonNull
  public final MuxTextView permissionContentUsers5;

  @NonNull
  public final LinearLayout permissionIssueContentInfo2;

  @NonNull
  public final MuxTextView permissionIssueTitleText;

  @NonNull
  public final MuxIconView permissionPeople2;

  @NonNull
  public final MuxTextView permissionPeopleText2;

  @NonNull
  public final LinearLayout permissionTextContent2;

  /**
   * tabBar is not a separate child. bind assigns the root view itself to it, so tabBar and
   * getRoot() are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout tabBar;

  /**
   * The nav bar is found by the ViewIds.navBar id. SellerInfoAddAddressFragmentBinding uses the
   * same id for its toolbar field.
   */
  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final ConstraintLayout newLayout1;

  @NonNull
  public final ConstraintLayout newLayout2;

  @NonNull
  public final MuxTextView newText1;

  @NonNull
  public final MuxTextView newText2;

  @NonNull
  public final MuxTextView text1;

  @NonNull
  public final MuxTextView text2;

  @NonNull
  public final MuxTextView text3;

  @NonNull
  public final MuxTextView text4;

  @NonNull
  public final LinearLayout llPcInfoAvatarLayout;

  private SellerInfoAccountInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView content1, @NonNull ConstraintLayout itemLayout1,
      @NonNull ConstraintLayout itemLayout2, @NonNull ConstraintLayout itemLayout3,
      @NonNull LinearLayout layoutInfoCollections, @NonNull LinearLayout layoutUserInfo,
      @NonNull MuxTextView permissionContentItems2,
      @NonNull MuxTextView permissionContentUsers2, @NonNull MuxTextView permissionContentUsers3,
      @NonNull MuxTextView permissionContentUsers4, @NonNull MuxTextView permissionContentUsers5,
      @NonNull LinearLayout permissionIssueContentInfo2,
      @NonNull MuxTextView permissionIssueTitleText, @NonNull MuxIconView permissionPeople2,
      @NonNull MuxTextView permissionPeopleText2, @NonNull LinearLayout permissionTextContent2,
      @NonNull LinearLayout tabBar, @NonNull MuxNavBar navBar,
      @NonNull ConstraintLayout newLayout1, @NonNull ConstraintLayout newLayout2,
      @NonNull MuxTextView newText1, @NonNull MuxTextView newText2,
      @NonNull MuxTextView text1, @NonNull MuxTextView text2, @NonNull MuxTextView text3,
      @NonNull MuxTextView text4, @NonNull LinearLayout llPcInfoAvatarLayout) {
    this.rootView = rootView;
    this.content1 = content1;
    this.itemLayout1 = itemLayout1;
    this.itemLayout2 = itemLayout2;
    this.itemLayout3 = itemLayout3;
    this.layoutInfoCollections = layoutInfoCollections;
    this.layoutUserInfo = layoutUserInfo;
    this.permissionContentItems2 = permissionContentItems2;
    this.permissionContentUsers2 = permissionContentUsers2;
    this.permissionContentUsers3 = permissionContentUsers3;
    this.permissionContentUsers4 = permissionContentUsers4;
    this.permissionContentUsers5 = permissionContentUsers5;
    this.permissionIssueContentInfo2 = permissionIssueContentInfo2;
    this.permissionIssueTitleText = permissionIssueTitleText;
    this.permissionPeople2 = permissionPeople2;
    this.permissionPeopleText2 = permissionPeopleText2;
    this.permissionTextContent2 = permissionTextContent2;
    this.tabBar = tabBar;
    this.navBar = navBar;
    this.newLayout1 = newLayout1;
    this.newLayout2 = newLayout2;
    this.newText1 = newText1;
    this.newText2 = newText2;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.llPcInfoAvatarLayout = llPcInfoAvatarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false, which produces a detached view. That view is
   * ready for setContentView or a similar call that attaches it later.
   */
  @NonNull
  public static SellerInfoAccountInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent set to true, parent must be non-null, because addView is called on it with
   * no check.
   */
  @NonNull
  public static SellerInfoAccountInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot set to false. This way inflate returns the
    // layout's own LinearLayout root, whereas with true it would return the parent, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.sellerInfoAccountInfoActivity, parent, false);
    // The view is added to the parent only after it has been inflated without attachment. The
    // value passed to bind stays the inflated root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view tree built from this layout, for example one inflated elsewhere. The
   * root must be a LinearLayout, and every listed id must exist among its descendants.
   */
  @NonNull
  public static SellerInfoAccountInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the only exit to the error path. Each break leaves id set to the
    // lookup that just failed, so a single throw site can report any of the 26 ids.
    missingId: {
      // The lookups run from content1 down to llPcInfoAvatarLayout, and the first null ends the
      // search. For example, if itemLayout2 and text3 are both missing, only itemLayout2 is
      // reported, because it is checked first. Reordering these blocks changes which id appears in
      // the error message.
      id = ViewIds.content1;
      MuxTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = ViewIds.itemLayout1;
      ConstraintLayout itemLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = ViewIds.itemLayout2;
      ConstraintLayout itemLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = ViewIds.itemLayout3;
      ConstraintLayout itemLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout3 == null) {
        break missingId;
      }

      id = ViewIds.layoutInfoCollections;
      LinearLayout layoutInfoCollections = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoCollections == null) {
        break missingId;
      }

      id = ViewIds.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = ViewIds.permissionContentItems2;
      MuxTextView permissionContentItems2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentItems2 == null) {
        break missingId;
      }

      id = ViewIds.permissionContentUsers2;
      MuxTextView permissionContentUsers2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentUsers2 == null) {
        break missingId;
      }

      id = ViewIds.permissionContentUsers3;
      MuxTextView permissionContentUsers3 = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentUsers3 == null) {
        break missingId;
      }

      id = ViewIds.permissionContentUsers4;
      MuxTextView permissionContentUsers4 = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentUsers4 == null) {
        break missingId;
      }

      id = ViewIds.permissionContentUsers5;
      MuxTextView permissionContentUsers5 = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentUsers5 == null) {
        break missingId;
      }

      id = ViewIds.permissionIssueContentInfo2;
      LinearLayout permissionIssueContentInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionIssueContentInfo2 == null) {
        break missingId;
      }

      id = ViewIds.permissionIssueTitleText;
      MuxTextView permissionIssueTitleText = ViewBindings.findChildViewById(rootView, id);
      if (permissionIssueTitleText == null) {
        break missingId;
      }

      // permissionPeople2 is looked up as a MuxIconView. If the view with this id has another
      // type, the generic lookup fails with a ClassCastException, not with the missing-view
      // exception.
      id = ViewIds.permissionPeople2;
      MuxIconView permissionPeople2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionPeople2 == null) {
        break missingId;
      }

      id = ViewIds.permissionPeopleText2;
      MuxTextView permissionPeopleText2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionPeopleText2 == null) {
        break missingId;
      }

      id = ViewIds.permissionTextContent2;
      LinearLayout permissionTextContent2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionTextContent2 == null) {
        break missingId;
      }

      // The root is cast without a lookup, because findChildViewById searches only among the
      // root's children and would not return the root. No null check is needed, since rootView is
      // the method's own non-null parameter.
      LinearLayout tabBar = (LinearLayout) rootView;

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.newLayout1;
      ConstraintLayout newLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (newLayout1 == null) {
        break missingId;
      }

      id = ViewIds.newLayout2;
      ConstraintLayout newLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (newLayout2 == null) {
        break missingId;
      }

      id = ViewIds.newText1;
      MuxTextView newText1 = ViewBindings.findChildViewById(rootView, id);
      if (newText1 == null) {
        break missingId;
      }

      id = ViewIds.newText2;
      MuxTextView newText2 = ViewBindings.findChildViewById(rootView, id);
      if (newText2 == null) {
        break missingId;
      }

      id = ViewIds.text1;
      MuxTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.text2;
      MuxTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.text3;
      MuxTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.text4;
      MuxTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, all 26 child ids have been resolved.
      id = ViewIds.llPcInfoAvatarLayout;
      LinearLayout llPcInfoAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPcInfoAvatarLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which is not the order of the
      // lookups. A new field must be added in the same position in both the parameter list and
      // this call.
      return new SellerInfoAccountInfoActivityBinding((LinearLayout) rootView, content1, itemLayout1,
          itemLayout2, itemLayout3, layoutInfoCollections, layoutUserInfo, permissionContentItems2,
          permissionContentUsers2, permissionContentUsers3, permissionContentUsers4,
          permissionContentUsers5, permissionIssueContentInfo2, permissionIssueTitleText,
          permissionPeople2, permissionPeopleText2, permissionTextContent2, tabBar, navBar,
          newLayout1, newLayout2, newText1, newText2, text1, text2, text3, text4,
          llPcInfoAvatarLayout);
    }
    // getResourceName maps the integer id kept from the failed lookup to its resource name. For
    // example, if text4 is missing, the message ends with the resource name of ViewIds.text4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
