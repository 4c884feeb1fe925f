package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.chatting.search.view.SearchEditTextField;

import app.res.ResourceIds;

/**
 * Binds the conversation search screen; searchContainer and the root are the same RelativeLayout.
 */
public final class ChatConversationSearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView searchTitleText;

  @NonNull
  public final PowerList searchResultList;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final LinearLayout searchHeaderContainer;

  @NonNull
  public final SearchEditTextField searchInputField;

  @NonNull
  public final MuxStateView searchStateView;

  @NonNull
  public final LinearLayout searchFooterContainer;

  private ChatConversationSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView searchTitleText, @NonNull PowerList searchResultList,
      @NonNull RelativeLayout searchContainer, @NonNull LinearLayout searchHeaderContainer,
      @NonNull SearchEditTextField searchInputField, @NonNull MuxStateView searchStateView,
      @NonNull LinearLayout searchFooterContainer) {
    this.rootView = rootView;
    this.searchTitleText = searchTitleText;
    this.searchResultList = searchResultList;
    this.searchContainer = searchContainer;
    this.searchHeaderContainer = searchHeaderContainer;
    this.searchInputField = searchInputField;
    this.searchStateView = searchStateView;
    this.searchFooterContainer = searchFooterContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationSearchActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.searchTitleText;
      MuxTextView searchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleText == null) {
        break missingId;
      }

      // The result list is found by the shared itemList ID.
      id = ResourceIds.itemList;
      PowerList searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The cast happens before the later lookups, so a root that is not a RelativeLayout fails
      // with a ClassCastException before any missing child is reported.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = ResourceIds.searchHeaderContainer;
      LinearLayout searchHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.searchInputField;
      SearchEditTextField searchInputField = ViewBindings.findChildViewById(rootView, id);
      if (searchInputField == null) {
        break missingId;
      }

      id = ResourceIds.searchStateView;
      MuxStateView searchStateView = ViewBindings.findChildViewById(rootView, id);
      if (searchStateView == null) {
        break missingId;
      }

      id = ResourceIds.searchFooterContainer;
      LinearLayout searchFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFooterContainer == null) {
        break missingId;
      }

      return new ChatConversationSearchActivityBinding((RelativeLayout) rootView, searchTitleText,
          searchResultList, searchContainer, searchHeaderContainer, searchInputField, searchStateView,
          searchFooterContainer);
    }
    // Reports only the first missing ID, so later missing views appear one at a time as each is
    // fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
