/*
 * Gives typed access to the search screen's views. bind takes IDs from two sources, R.id and
 * ResourceIds, and looks up six children in order, throwing a NullPointerException naming the
 * first one absent. searchContainer is not looked up but is the root itself. The root must be a
 * RelativeLayout; it is cast once for searchContainer and again for rootView, so both fields refer
 * to the same object.
 */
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

import com.selralin.seller.R;

public final class ChatConversationSearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView cancelButton;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final SearchEditTextField searchEditText;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final LinearLayout searchFooterContainer;

  private ChatConversationSearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView cancelButton, @NonNull PowerList powerList,
      @NonNull RelativeLayout searchContainer, @NonNull LinearLayout topBar,
      @NonNull SearchEditTextField searchEditText, @NonNull MuxStateView stateView,
      @NonNull LinearLayout searchFooterContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.powerList = powerList;
    this.searchContainer = searchContainer;
    this.topBar = topBar;
    this.searchEditText = searchEditText;
    this.stateView = stateView;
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
    // id holds whichever constant was tried last, from either source, so a break reports the right
    // view no matter which class supplied the ID.
    missingId: {
      id = R.id.cancel_button;
      MuxTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Found under ResourceIds.itemList, the same constant the report reason binding uses, so the
      // search layout must declare its list under that ID.
      id = ResourceIds.itemList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout fails here with
      // ClassCastException, after cancelButton and powerList are found but before topBar is tried.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      SearchEditTextField searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The stateView field is looked up under ResourceIds.searchStateView, not an ID matching the
      // field name.
      id = ResourceIds.searchStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.searchFooterContainer;
      LinearLayout searchFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFooterContainer == null) {
        break missingId;
      }

      return new ChatConversationSearchActivityBinding((RelativeLayout) rootView, cancelButton,
          powerList, searchContainer, topBar, searchEditText, stateView,
          searchFooterContainer);
    }
    // R.id and ResourceIds failures go through the same getResourceName call, so the message has
    // the same form for both.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
