/*
 * Binds a reply item row. inflate creates the row from its layout, optionally adds it to a parent,
 * and passes the row to bind. bind finds the first and second text views and wraps them with the
 * row cast to a linear layout. A missing text view raises a NullPointerException naming its
 * resource.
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

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatKeyboardReplyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  private ChatKeyboardReplyItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView firstText, @NonNull MuxTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatKeyboardReplyItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.reply_item_first_text;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.reply_item_second_text;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast runs only after both texts are found, so a wrong root type fails here rather than
      // during the lookups.
      return new ChatKeyboardReplyItemLayoutBinding((LinearLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatKeyboardReplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but adding the
    // view is left to the step below. As a result, bind always receives the row itself and not the
    // parent.
    View root = inflater.inflate(LayoutIds.chat_keyboard_reply_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. With a null parent
    // and false, the row is inflated without parent layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
