/*
 * View binding for R.layout.sandbox_activity_mock_app2app, with a LinearLayout root, two buttons,
 * two text inputs and a result text view. Either inflate overload inflates the layout unattached,
 * optionally adds it to the parent itself, and hands the root to bind. bind resolves the five ids
 * in a fixed order and stops at the first one not found, reporting it by resource name in a
 * NullPointerException.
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

public final class SandboxActivityMockApp2appBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExecute;

  @NonNull
  public final Button btnExecuteDirectCall;

  @NonNull
  public final EditText etDirectPayload;

  @NonNull
  public final EditText etPayload;

  @NonNull
  public final TextView tvDirectResult;

  private SandboxActivityMockApp2appBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExecute, @NonNull Button btnExecuteDirectCall,
      @NonNull EditText etDirectPayload, @NonNull EditText etPayload,
      @NonNull TextView tvDirectResult) {
    this.rootView = rootView;
    this.btnExecute = btnExecute;
    this.btnExecuteDirectCall = btnExecuteDirectCall;
    this.etDirectPayload = etDirectPayload;
    this.etPayload = etPayload;
    this.tvDirectResult = tvDirectResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityMockApp2appBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityMockApp2appBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root, not the parent. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sandbox_activity_mock_app2app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityMockApp2appBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor and falls through to the error path
    // with id set to the missing view.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SandboxActivityMockApp2appBinding((LinearLayout) rootView, btnExecute,
          btnExecuteDirectCall, etDirectPayload, etPayload, tvDirectResult);
    }
    // With five lookups, a missing etPayload, for example, yields its name here even though the
    // first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
