/*
 * Holds typed references to the views of the sandbox_activity_test_case layout, rooted in a
 * LinearLayout, including a ListView and an EditText alongside its buttons and text views. Both
 * inflate overloads funnel into bind, which resolves each required id in a fixed order and
 * constructs the binding only after every one is found. The public fields are final and set once,
 * so callers can read them directly for the life of the binding. If the layout lacks any id, bind
 * throws with that id's resource name and no binding is produced.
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

public final class SandboxActivityTestCaseBinding implements ViewBinding {
  /**
   * The same view that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBatchTest;

  @NonNull
  public final Button btnClearCase;

  @NonNull
  public final Button btnClearTestResult;

  @NonNull
  public final Button btnPullCase;

  @NonNull
  public final EditText etTargetAppVersion;

  @NonNull
  public final ListView listTestCase;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvReplayInfo;

  private SandboxActivityTestCaseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBatchTest, @NonNull Button btnClearCase,
      @NonNull Button btnClearTestResult, @NonNull Button btnPullCase,
      @NonNull EditText etTargetAppVersion, @NonNull ListView listTestCase,
      @NonNull TextView tvBaseInfo, @NonNull TextView tvReplayInfo) {
    this.rootView = rootView;
    this.btnBatchTest = btnBatchTest;
    this.btnClearCase = btnClearCase;
    this.btnClearTestResult = btnClearTestResult;
    this.btnPullCase = btnPullCase;
    this.etTargetAppVersion = etTargetAppVersion;
    this.listTestCase = listTestCase;
    this.tvBaseInfo = tvBaseInfo;
    this.tvReplayInfo = tvReplayInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityTestCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, suited to a content view set by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityTestCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater compute layout parameters for the root; attaching is left
    // to the addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sandbox_activity_test_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityTestCaseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id holding
    // the value of the lookup that failed; lookups run top to bottom, so reordering them changes
    // which missing view gets reported first.
    missingId: {
      id = R.id.btn_batch_test;
      Button btnBatchTest = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchTest == null) {
        break missingId;
      }

      id = R.id.btn_clear_case;
      Button btnClearCase = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCase == null) {
        break missingId;
      }

      id = R.id.btn_clear_test_result;
      Button btnClearTestResult = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTestResult == null) {
        break missingId;
      }

      id = R.id.btn_pull_case;
      Button btnPullCase = ViewBindings.findChildViewById(rootView, id);
      if (btnPullCase == null) {
        break missingId;
      }

      id = R.id.et_target_app_version;
      EditText etTargetAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (etTargetAppVersion == null) {
        break missingId;
      }

      id = R.id.list_test_case;
      ListView listTestCase = ViewBindings.findChildViewById(rootView, id);
      if (listTestCase == null) {
        break missingId;
      }

      id = R.id.tv_base_info;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_replay_info;
      TextView tvReplayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayInfo == null) {
        break missingId;
      }

      // Runs only after all eight lookups found a view; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new SandboxActivityTestCaseBinding((LinearLayout) rootView, btnBatchTest, btnClearCase,
          btnClearTestResult, btnPullCase, etTargetAppVersion, listTestCase, tvBaseInfo,
          tvReplayInfo);
    }
    // The numeric id is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
