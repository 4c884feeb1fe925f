/*
 * Holds typed references to the views of the sandbox_alert_dialog layout, rooted in a LinearLayout
 * with two buttons and four text views. Both inflate overloads end in bind, which looks up each
 * required id in order and creates the binding only when all are present. Every public field is
 * final and non-null once construction succeeds. A layout missing any id makes bind throw rather
 * than return a partly filled binding.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOnCall;

  @NonNull
  public final TextView tvTitle;

  private SandboxAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnIgnore, @NonNull TextView tvErrorInfo, @NonNull TextView tvNotice,
      @NonNull TextView tvOnCall, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnIgnore = btnIgnore;
    this.tvErrorInfo = tvErrorInfo;
    this.tvNotice = tvNotice;
    this.tvOnCall = tvOnCall;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the addView below does that only on request,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sandbox_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break out of this labeled block leaves id at the
    // view that was not found.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.tv_errorInfo;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_on_call;
      TextView tvOnCall = ViewBindings.findChildViewById(rootView, id);
      if (tvOnCall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SandboxAlertDialogBinding((LinearLayout) rootView, btnClose, btnIgnore,
          tvErrorInfo, tvNotice, tvOnCall, tvTitle);
    }
    // Only the first missing id is reported, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
