/*
 * Holds typed references to the views of the sandbox_activity_test_cost layout, whose root is a
 * LinearLayout. Inflating and binding share one path: both inflate overloads call bind, which
 * finds each required id in order and constructs the binding only once all of them resolve.
 * Because the constructor is private, no instance exists with a missing view. A layout without one
 * of the ids causes bind to throw naming that id.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxActivityTestCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExecute;

  @NonNull
  public final EditText etDirectPayload;

  @NonNull
  public final EditText etExecuteCount;

  @NonNull
  public final ListView listTestResult;

  @NonNull
  public final TextView tvTestResult;

  private SandboxActivityTestCostBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExecute, @NonNull EditText etDirectPayload,
      @NonNull EditText etExecuteCount, @NonNull ListView listTestResult,
      @NonNull TextView tvTestResult) {
    this.rootView = rootView;
    this.btnExecute = btnExecute;
    this.etDirectPayload = etDirectPayload;
    this.etExecuteCount = etExecuteCount;
    this.listTestResult = listTestResult;
    this.tvTestResult = tvTestResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityTestCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityTestCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, so the returned view is always the inflated root; passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.sandbox_activity_test_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityTestCostBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search so that breaking out of this block leaves it pointing at
    // the first view that was not found.
    missingId: {
      id = R.id.btn_execute;
      Button btnExecute = ViewBindings.findChildViewById(rootView, id);
      if (btnExecute == null) {
        break missingId;
      }

      id = R.id.et_direct_payload;
      EditText etDirectPayload = ViewBindings.findChildViewById(rootView, id);
      if (etDirectPayload == null) {
        break missingId;
      }

      id = R.id.et_execute_count;
      EditText etExecuteCount = ViewBindings.findChildViewById(rootView, id);
      if (etExecuteCount == null) {
        break missingId;
      }

      id = R.id.list_test_result;
      ListView listTestResult = ViewBindings.findChildViewById(rootView, id);
      if (listTestResult == null) {
        break missingId;
      }

      id = R.id.tv_test_result;
      TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResult == null) {
        break missingId;
      }

      // Reached only when all five views were found; a non-LinearLayout root throws
      // ClassCastException at this cast.
      return new SandboxActivityTestCostBinding((LinearLayout) rootView, btnExecute,
          etDirectPayload, etExecuteCount, listTestResult, tvTestResult);
    }
    // The message carries the resource name of the first missing id, not the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
