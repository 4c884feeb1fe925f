/*
 * Binds an add-phone layout whose root is a ConstraintLayout to typed fields: a phone input, a
 * hint text, a send-code button and a title area. The inflate overloads inflate the layout and
 * call bind, which checks each child by ID in turn and throws with the resource name of the first
 * one not found. The root also serves as the content layout, so both fields refer to one view.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.service.widget.PhoneInputEditText;

import com.selralin.seller.R;

public final class AccountAddPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PhoneInputEditText phoneInput;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final MuxButton sendCode;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountAddPhoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoneInputEditText phoneInput,
      @NonNull MuxTextView hintText, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxButton sendCode, @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.phoneInput = phoneInput;
    this.hintText = hintText;
    this.sendCode = sendCode;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the method can return the layout root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.account_add_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddPhoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break reaches the throw with the ID whose lookup
    // returned null.
    missingId: {
      id = ViewIds.phone_input;
      PhoneInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.phone_hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // contentLayout is the root cast to ConstraintLayout, not a separate child; both the field
      // and getRoot() return this same view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This ID is read from R.id, while the other lookups use ViewIds; the root's subtree must
      // hold a MuxButton with whatever ID it resolves to.
      id = R.id.send_code;
      MuxButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so the constructor gets four found children plus
      // the root, which serves twice, as both root and content layout.
      return new AccountAddPhoneFragmentBinding((ConstraintLayout) rootView, phoneInput,
          hintText, contentLayout, sendCode, titleArea);
    }
    // The failing ID is turned into its package:type/name form and reported through
    // NullPointerException, the same exception the other bindings here use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
