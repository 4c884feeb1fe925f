/*
 * Holds typed references to the four text views of the sandbox_item_test_case layout, whose root
 * is a RelativeLayout rather than a LinearLayout. Both inflate overloads call bind, which looks up
 * each required id in order and creates the binding only after all four are found, throwing with
 * the resource name of the first one missing. Fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxItemTestCaseBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the given root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDfid;

  @NonNull
  public final TextView tvExpectResult;

  @NonNull
  public final TextView tvRealResult;

  private SandboxItemTestCaseBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvChannel,
      @NonNull TextView tvDfid, @NonNull TextView tvExpectResult, @NonNull TextView tvRealResult) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
    this.tvDfid = tvDfid;
    this.tvExpectResult = tvExpectResult;
    this.tvRealResult = tvRealResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxItemTestCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxItemTestCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout parameters while attachment
    // stays under the caller's control through addView, which throws if the parent is null and
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sandbox_item_test_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxItemTestCaseBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_dfid;
      TextView tvDfid = ViewBindings.findChildViewById(rootView, id);
      if (tvDfid == null) {
        break missingId;
      }

      id = R.id.tv_expect_result;
      TextView tvExpectResult = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectResult == null) {
        break missingId;
      }

      id = R.id.tv_real_result;
      TextView tvRealResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRealResult == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SandboxItemTestCaseBinding((RelativeLayout) rootView, tvChannel, tvDfid,
          tvExpectResult, tvRealResult);
    }
    // Only the first missing id is reported in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
