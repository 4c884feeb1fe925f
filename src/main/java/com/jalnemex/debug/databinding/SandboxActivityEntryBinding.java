/*
 * View binding for R.layout.sandbox_activity_entry, a LinearLayout root holding three buttons and
 * an info text view. Both inflate overloads end in bind, which looks up each child id in turn and
 * throws NullPointerException naming the first id it cannot find.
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

public final class SandboxActivityEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMock;

  @NonNull
  public final Button btnRecordReplay;

  @NonNull
  public final Button btnTestCost;

  @NonNull
  public final TextView tvSdkInfo;

  private SandboxActivityEntryBinding(@NonNull LinearLayout rootView, @NonNull Button btnMock,
      @NonNull Button btnRecordReplay, @NonNull Button btnTestCost, @NonNull TextView tvSdkInfo) {
    this.rootView = rootView;
    this.btnMock = btnMock;
    this.btnRecordReplay = btnRecordReplay;
    this.btnTestCost = btnTestCost;
    this.tvSdkInfo = tvSdkInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root; attaching here would
    // return the parent instead. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.sandbox_activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityEntryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so only a
    // complete set reaches the constructor.
    missingId: {
      id = R.id.btn_mock;
      Button btnMock = ViewBindings.findChildViewById(rootView, id);
      if (btnMock == null) {
        break missingId;
      }

      id = R.id.btn_record_replay;
      Button btnRecordReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordReplay == null) {
        break missingId;
      }

      id = R.id.btn_test_cost;
      Button btnTestCost = ViewBindings.findChildViewById(rootView, id);
      if (btnTestCost == null) {
        break missingId;
      }

      id = R.id.tv_sdkInfo;
      TextView tvSdkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SandboxActivityEntryBinding((LinearLayout) rootView, btnMock, btnRecordReplay,
          btnTestCost, tvSdkInfo);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
