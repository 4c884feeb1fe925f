/*
 * Binds the sandbox_item_text layout, whose root is itself the only bound view, a TextView. bind
 * performs no child lookups: it checks the root for null and exposes the same view both as getRoot
 * and as tvText.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnemex.debug.R;

public final class SandboxItemTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private SandboxItemTextBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sandbox_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxItemTextBinding bind(@NonNull View rootView) {
    // Needed because nothing else here touches rootView before the cast, and casting null
    // succeeds, so without this check a binding with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvText = (TextView) rootView;

    // Both fields refer to one object; a root that is not a TextView fails the cast above with
    // ClassCastException.
    return new SandboxItemTextBinding((TextView) rootView, tvText);
  }
}
