/*
 * View binding for R.layout.sandbox_activity_mock_network: a LinearLayout root with two buttons,
 * two checkboxes, two text inputs and two result text views. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent themselves when asked, and delegate to bind.
 * bind looks up all eight ids one after another; the first lookup that returns null ends the
 * search and causes a NullPointerException carrying that view's resource name. Only when every
 * view is found is a binding built around the root.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxActivityMockNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExecute;

  @NonNull
  public final Button btnExecuteDirectCall;

  @NonNull
  public final CheckBox cbCallInCpp;

  @NonNull
  public final CheckBox cbOkhttp;

  @NonNull
  public final EditText etDirectPayload;

  @NonNull
  public final EditText etPayload;

  @NonNull
  public final TextView tvDirectResult;

  @NonNull
  public final TextView tvResult;

  private SandboxActivityMockNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExecute, @NonNull Button btnExecuteDirectCall,
      @NonNull CheckBox cbCallInCpp, @NonNull CheckBox cbOkhttp, @NonNull EditText etDirectPayload,
      @NonNull EditText etPayload, @NonNull TextView tvDirectResult, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnExecute = btnExecute;
    this.btnExecuteDirectCall = btnExecuteDirectCall;
    this.cbCallInCpp = cbCallInCpp;
    this.cbOkhttp = cbOkhttp;
    this.etDirectPayload = etDirectPayload;
    this.etPayload = etPayload;
    this.tvDirectResult = tvDirectResult;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityMockNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityMockNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout root that bind needs. When
    // attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.sandbox_activity_mock_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityMockNetworkBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup below overwrites id before searching, so a break leaves id equal to the view
    // that was not found.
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

      // The expected type comes from the declared variable; a view of another type under this id
      // causes a ClassCastException rather than the missing-view error.
      id = R.id.cb_call_in_cpp;
      CheckBox cbCallInCpp = ViewBindings.findChildViewById(rootView, id);
      if (cbCallInCpp == null) {
        break missingId;
      }

      id = R.id.cb_okhttp;
      CheckBox cbOkhttp = ViewBindings.findChildViewById(rootView, id);
      if (cbOkhttp == null) {
        break missingId;
      }

      id = R.id.et_direct_payload;
      EditText etDirectPayload = ViewBindings.findChildViewById(rootView, id);
      if (etDirectPayload == null) {
        break missingId;
      }

      id = R.id.et_payload;
      EditText etPayload = ViewBindings.findChildViewById(rootView, id);
      if (etPayload == null) {
        break missingId;
      }

      id = R.id.tv_direct_result;
      TextView tvDirectResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // All eight views have been found here. The root must be a LinearLayout, or the cast throws.
      return new SandboxActivityMockNetworkBinding((LinearLayout) rootView, btnExecute,
          btnExecuteDirectCall, cbCallInCpp, cbOkhttp, etDirectPayload, etPayload, tvDirectResult,
          tvResult);
    }
    // For example, if only tv_result is absent, the seven earlier lookups succeed and this line
    // names tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
