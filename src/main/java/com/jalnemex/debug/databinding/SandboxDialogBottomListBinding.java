/*
 * Holds typed references to the list and title views of the sandbox_dialog_bottom_list layout,
 * rooted in a LinearLayout. Both inflate overloads delegate to bind, which must find both views
 * before it builds the binding, and throws naming the first id it cannot find.
 */
package com.jalnemex.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnemex.debug.R;

public final class SandboxDialogBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView tvTitle;

  private SandboxDialogBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.listview = listview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SandboxDialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SandboxDialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the inflated root is returned; a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.sandbox_dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SandboxDialogBottomListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a failed lookup breaks out with the missing id
    // ready for the message.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new SandboxDialogBottomListBinding((LinearLayout) rootView, listview, tvTitle);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
