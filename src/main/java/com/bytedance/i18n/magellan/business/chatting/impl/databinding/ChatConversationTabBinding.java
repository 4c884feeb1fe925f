/*
 * Binds the tab's text and indicator views. inflate calls bind as its last step, so both entry
 * points end in the same two lookups. bind checks tab_text before tab_indicator. The first one
 * absent is named in a NullPointerException, and nothing is built.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

/**
 * Binds one conversation list tab (merged into the tab view): its name and the indicator under
 * the selected tab.
 */
public final class ChatConversationTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView tabText;

  @NonNull
  public final View tabIndicator;

  private ChatConversationTabBinding(@NonNull View rootView, @NonNull MuxTextView tabText,
      @NonNull View tabIndicator) {
    this.rootView = rootView;
    this.tabText = tabText;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static ChatConversationTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating a merge layout needs a parent to receive its children. A null parent fails here
    // with the message "parent" instead of failing inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views, so the tab's children are already inside parent
    // when bind searches it.
    inflater.inflate(R.layout.chat_conversation_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatConversationTabBinding bind(@NonNull View rootView) {
    // bind also works on a view that was inflated elsewhere, as long as tab_text and tab_indicator
    // are among its children.
    int id;
    missingId: {
      id = R.id.tab_text;
      MuxTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, because the merge parent may be any
      // ViewGroup type.
      return new ChatConversationTabBinding(rootView, tabText, tabIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
