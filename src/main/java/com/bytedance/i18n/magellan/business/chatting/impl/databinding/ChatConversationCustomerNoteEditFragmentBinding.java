/*
 * Binds the customer note editing layout. inflate creates the view tree and passes its root to
 * bind. bind finds the warning edit area, the save button and the nav bar, and throws naming the
 * first one missing. The root LinearLayout is exposed twice, through getRoot and through
 * contentLayout.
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
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationCustomerNoteEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by a cast instead of a lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton noteSave;

  @NonNull
  public final MuxWarningEditArea warningEditArea;

  private ChatConversationCustomerNoteEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxNavBar navBar,
      @NonNull MuxButton noteSave, @NonNull MuxWarningEditArea warningEditArea) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.navBar = navBar;
    this.noteSave = noteSave;
    this.warningEditArea = warningEditArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationCustomerNoteEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationCustomerNoteEditFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams at this step. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.chat_conversation_customer_note_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationCustomerNoteEditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = ResourceIds.warning_edit_area;
      MuxWarningEditArea warningEditArea = ViewBindings.findChildViewById(rootView, id);
      if (warningEditArea == null) {
        break missingId;
      }

      // The note_save and nav_bar ids come from com.selralin.seller R.id, while warning_edit_area
      // comes from ResourceIds.
      id = R.id.note_save;
      MuxButton noteSave = ViewBindings.findChildViewById(rootView, id);
      if (noteSave == null) {
        break missingId;
      }

      // There is no lookup and no id update here. findChildViewById searches only below rootView,
      // so the root is cast directly. A root that is not a LinearLayout throws ClassCastException
      // at this line, before navBar is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ChatConversationCustomerNoteEditFragmentBinding((LinearLayout) rootView,
          contentLayout, navBar, noteSave, warningEditArea);
    }
    // id holds the failed lookup, so the message names warning_edit_area, note_save or nav_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
