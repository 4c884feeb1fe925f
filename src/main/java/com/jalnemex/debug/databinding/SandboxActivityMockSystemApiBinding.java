/*
 * Holds typed references to the views of the sandbox_activity_mock_system_api layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the two inflate overloads or
 * hand an existing view tree to bind; both paths end in bind, which finds every required view by
 * id before calling the private constructor. Because that constructor is private and only bind
 * calls it, every instance has all fields set to views that were actually found. A layout lacking
 * any of the ids makes bind throw instead of returning.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxActivityMockSystemApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExecute;

  @NonNull
  public final Button btnExecuteDirectCall;

  @NonNull
  public final EditText etDfid;

  @NonNull
  public final EditText etPayload;

  @NonNull
  public final TextView tvDirectCallResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSystemApi;

  private SandboxActivityMockSystemApiBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExecute, @NonNull Button btnExecuteDirectCall, @NonNull EditText etDfid,
      @NonNull EditText etPayload, @NonNull TextView tvDirectCallResult,
      @NonNull TextView tvResult, @NonNull TextView tvSystemApi) {
    this.rootView = rootView;
    this.btnExecute = btnExecute;
    this.btnExecuteDirectCall = btnExecuteDirectCall;
    this.etDfid = etDfid;
    this.etPayload = etPayload;
    this.tvDirectCallResult = tvDirectCallResult;
    this.tvResult = tvResult;
    this.tvSystemApi = tvSystemApi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityMockSystemApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new tree is attached nowhere and its root keeps no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityMockSystemApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by the explicit addView below, so the inflater
    // returns the inflated root rather than the parent; with attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sandbox_activity_mock_system_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityMockSystemApiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so when one fails and breaks out of this labeled
    // block, id still names the first missing view for the message built after the block.
    missingId: {
      id = R.id.btn_execute;
      Button btnExecute = ViewBindings.findChildViewById(rootView, id);
      if (btnExecute == null) {
        break missingId;
      }

      id = R.id.btn_execute_direct_call;
      Button btnExecuteDirectCall = ViewBindings.findChildViewById(rootView, id);
      if (btnExecuteDirectCall == null) {
        break missingId;
      }

      id = R.id.et_dfid;
      EditText etDfid = ViewBindings.findChildViewById(rootView, id);
      if (etDfid == null) {
        break missingId;
      }

      id = R.id.et_payload;
      EditText etPayload = ViewBindings.findChildViewById(rootView, id);
      if (etPayload == null) {
        break missingId;
      }

      id = R.id.tv_direct_call_result;
      TextView tvDirectCallResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectCallResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_system_api;
      TextView tvSystemApi = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemApi == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new SandboxActivityMockSystemApiBinding((LinearLayout) rootView, btnExecute,
          btnExecuteDirectCall, etDfid, etPayload, tvDirectCallResult, tvResult, tvSystemApi);
    }
    // Only the first missing view is reported even when later ones are also absent, and
    // getResourceName turns its numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
