/*
 * Binds the greeting editing screen, a LinearLayout root with a nav bar, a title text, a
 * MuxWarningEditArea and a submit button. inflate creates the tree and hands it to bind. bind
 * resolves the four children and casts the root between the third and fourth lookups. The result
 * holds only these references and keeps no other state.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSettingGreetingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxWarningEditArea editArea;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton greetingSubmit;

  @NonNull
  public final MuxTextView titleText;

  private ChatSettingGreetingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxWarningEditArea editArea,
      @NonNull MuxNavBar navBar, @NonNull MuxButton greetingSubmit,
      @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.editArea = editArea;
    this.navBar = navBar;
    this.greetingSubmit = greetingSubmit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingGreetingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingGreetingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.chatSettingGreetingActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingGreetingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title field is found by the subtitleText id; a view of another type under that id
      // would throw ClassCastException at this assignment.
      id = ResourceIds.subtitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.greetingEditArea;
      MuxWarningEditArea editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      // The submit button is the only id in this bind taken from R.id rather than ResourceIds.
      id = R.id.greeting_submit;
      MuxButton greetingSubmit = ViewBindings.findChildViewById(rootView, id);
      if (greetingSubmit == null) {
        break missingId;
      }

      // The cast runs only after the three lookups above succeed; contentLayout is the same object
      // as rootView.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ChatSettingGreetingActivityBinding((LinearLayout) rootView, contentLayout,
          editArea, navBar, greetingSubmit, titleText);
    }
    // For example, if every child but the nav bar exists, the break leaves id at navBar and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
