/*
 * View binding for R.layout.sandbox_activity_illegal_dfid_detail, a ScrollView root with four text
 * views. inflate always inflates without attaching, optionally adds the view to the parent, then
 * calls bind. bind checks the four ids in order and throws NullPointerException naming the first
 * missing one.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxActivityIllegalDfidDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOnCall;

  @NonNull
  public final TextView tvStack;

  private SandboxActivityIllegalDfidDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvNotice, @NonNull TextView tvOnCall,
      @NonNull TextView tvStack) {
    this.rootView = rootView;
    this.tvErrorInfo = tvErrorInfo;
    this.tvNotice = tvNotice;
    this.tvOnCall = tvOnCall;
    this.tvStack = tvStack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxActivityIllegalDfidDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxActivityIllegalDfidDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.sandbox_activity_illegal_dfid_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxActivityIllegalDfidDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving this block early means a required view is absent; id then names it.
    missingId: {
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

      id = R.id.tv_stack;
      TextView tvStack = ViewBindings.findChildViewById(rootView, id);
      if (tvStack == null) {
        break missingId;
      }

      // The root must be a ScrollView, or the cast fails with ClassCastException.
      return new SandboxActivityIllegalDfidDetailBinding((ScrollView) rootView, tvErrorInfo,
          tvNotice, tvOnCall, tvStack);
    }
    // Uses the resource name, not the number, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
