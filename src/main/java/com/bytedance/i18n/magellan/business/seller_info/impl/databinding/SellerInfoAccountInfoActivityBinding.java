/*
 * Binds the views of the seller_info_account_info_activity layout to typed fields, so callers can
 * reach them without looking them up again. inflate builds the view tree from that layout and
 * hands its root to bind. bind finds each required child by id in a fixed order. It then either
 * builds the binding or throws an exception that names the first id it could not find. The binding
 * holds only final view references, so any tree with the same ids can be bound again.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import com.bytedance.i18n.magellan.business.seller_info.impl.R;

public final class SellerInfoAccountInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxTextView info;

  /**
   * Holds the MuxIconView found under the go_to_detail id, so the field name does not match the id
   * it reads.
   */
  @NonNull
  public final MuxIconView addBtn;

  /**
   * Holds the MuxTextView found under the value id.
   */
  @NonNull
  public final MuxTextView cantSetBtn;

  /**
   * Holds the same object as the root view, because bind passes the cast root in as this argument.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final LinearLayout stateViewContainer;

  private SellerInfoAccountInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView title, @NonNull ConstraintLayout con, @NonNull LinearLayout contentLayout,
      @NonNull MuxTextView info, @NonNull LinearLayout infoContainer, @NonNull MuxTextView label,
      @NonNull MuxIconView goToDetail, @NonNull MuxTextView value,
      @NonNull LinearLayout valueContainer, @NonNull LinearLayout container,
      @NonNull MuxNavBar navBar, @NonNull LinearLayout stateViewContainer) {
    this.rootView = rootView;
    this.title = title;
    this.contentLayout = contentLayout;
    this.info = info;
    // addBtn and cantSetBtn take the goToDetail and value arguments, and each of the other fields
    // takes the argument of the same name.
    this.addBtn = goToDetail;
    this.cantSetBtn = value;
    this.container = container;
    this.navBar = navBar;
    this.stateViewContainer = stateViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAccountInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAccountInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, not the parent, so bind
    // searches the right tree. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.seller_info_account_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAccountInfoActivityBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // Each successful lookup falls through to the next one. A null result breaks out of this
    // labelled block to the throw below. Full success returns from inside the block, so the throw
    // is reached only when a view is missing.
    missingId: {
      id = R.id.account_title;
      MuxTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.account_header;
      ConstraintLayout con = rootView.findViewById(id);
      if (con == null) {
        break missingId;
      }

      id = R.id.account_content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info;
      MuxTextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.label;
      MuxTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.go_to_detail;
      MuxIconView goToDetail = rootView.findViewById(id);
      if (goToDetail == null) {
        break missingId;
      }

      id = R.id.value;
      MuxTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_container;
      LinearLayout valueContainer = rootView.findViewById(id);
      if (valueContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The cast runs
      // after the first nine lookups, so a missing child among those is reported first.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.nav_bar;
      MuxNavBar navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.account_state_view_container;
      LinearLayout stateViewContainer = rootView.findViewById(id);
      if (stateViewContainer == null) {
        break missingId;
      }

      return new SellerInfoAccountInfoActivityBinding((LinearLayout) rootView, title, con,
          contentLayout, info, infoContainer, label, goToDetail, value, valueContainer, root,
          navBar, stateViewContainer);
    }
    // id still holds the last id tried. For example, if account_title and info are both absent,
    // only account_title is named, because the block breaks at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
