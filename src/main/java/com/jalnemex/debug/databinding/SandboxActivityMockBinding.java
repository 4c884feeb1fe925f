/*
 * View binding for R.layout.sandbox_activity_mock, a LinearLayout root with three buttons. inflate
 * goes through bind, which finds each button by id in order and throws NullPointerException naming
 * the first missing one.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxActivityMockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMockApp2app;

  @NonNull
  public final Button btnMockNetwork;

  @NonNull
  public final Button btnMockSystemApi;

  private SandboxActivityMockBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMockApp2app, @NonNull Button btnMockNetwork,
      @NonNull Button btnMockSystemApi) {
    this.rootView = rootView;
    this.btnMockApp2app = btnMockApp2app;
    this.btnMockNetwork = btnMockNetwork;
    this.btnMockSystemApi = btnMockSystemApi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the layout root as the result. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.sandbox_activity_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityMockBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null breaks out with id pointing at that button.
    missingId: {
      id = R.id.btn_mock_app2app;
      Button btnMockApp2app = ViewBindings.findChildViewById(rootView, id);
      if (btnMockApp2app == null) {
        break missingId;
      }

      id = R.id.btn_mock_network;
      Button btnMockNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnMockNetwork == null) {
        break missingId;
      }

      id = R.id.btn_mock_system_api;
      Button btnMockSystemApi = ViewBindings.findChildViewById(rootView, id);
      if (btnMockSystemApi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SandboxActivityMockBinding((LinearLayout) rootView, btnMockApp2app,
          btnMockNetwork, btnMockSystemApi);
    }
    // The name is looked up only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
