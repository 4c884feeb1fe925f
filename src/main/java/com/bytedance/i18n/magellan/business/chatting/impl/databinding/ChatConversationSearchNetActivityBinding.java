/*
 * Binds the network search activity layout. It is a RelativeLayout that holds a top bar, a search
 * bar with a text field, back and search buttons, filter and tag areas, a list, a state view, a
 * bottom bar and a footer. bind looks up each child by id under a root that is already inflated,
 * using ids from both R.id and ResourceIds. It passes the views and the root to the private
 * constructor. No inflate method is declared, so the caller inflates the layout and gives its root
 * to bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.chatting.search_net.view.SearchEditTextField;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationSearchNetActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final SearchEditTextField searchEditText;

  @NonNull
  public final MuxTextView complianceText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final LinearLayout _bottomBarView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MuxTextView searchButton;

  /**
   * Only bind calls this constructor, and it does so after every lookup has passed. So each public
   * field refers to a view in the bound tree, and container is the same object as rootView.
   */
  private ChatConversationSearchNetActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout topBar, @NonNull PowerList powerList,
      @NonNull RelativeLayout container, @NonNull LinearLayout searchBar,
      @NonNull FrameLayout filterContainer, @NonNull SearchEditTextField searchEditText,
      @NonNull MuxTextView complianceText, @NonNull LinearLayout tagLayout,
      @NonNull MuxStateView stateView, @NonNull LinearLayout _bottomBarView,
      @NonNull LinearLayout footer, @NonNull ImageView backButton, @NonNull MuxTextView searchButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.powerList = powerList;
    this.container = container;
    this.searchBar = searchBar;
    this.filterContainer = filterContainer;
    this.searchEditText = searchEditText;
    this.complianceText = complianceText;
    this.tagLayout = tagLayout;
    this.stateView = stateView;
    this._bottomBarView = _bottomBarView;
    this.footer = footer;
    this.backButton = backButton;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order matters only for error reports. If both top_bar and search_button are absent, id
   * still holds top_bar when the block breaks, so only top_bar is named. After that view is added,
   * a second run would report search_button.
   */
  @NonNull
  public static ChatConversationSearchNetActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Twelve child views are required. Lookups stop at the first null, so one run reports only one
    // missing id.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ResourceIds.searchList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup because findChildViewById only searches
      // below the root. A root of another type throws ClassCastException before searchBar is
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ResourceIds.filterContainer;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      // The generic findChildViewById casts on assignment. A view with this id that is not a
      // SearchEditTextField throws ClassCastException instead of being reported as missing.
      id = R.id.search_edit_text;
      SearchEditTextField searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The field complianceText holds the view found under ResourceIds.hintText. Renaming the
      // field does not change which id is searched.
      id = ResourceIds.hintText;
      MuxTextView complianceText = ViewBindings.findChildViewById(rootView, id);
      if (complianceText == null) {
        break missingId;
      }

      id = ResourceIds.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ResourceIds.searchStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The field _bottomBarView holds the view found under ResourceIds.bottomBar, and it must be
      // a LinearLayout.
      id = ResourceIds.bottomBar;
      LinearLayout _bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (_bottomBarView == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      MuxTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // This is the second cast of rootView to RelativeLayout. It yields the same object already
      // held as container, so getRoot() and container return one view.
      return new ChatConversationSearchNetActivityBinding((RelativeLayout) rootView, topBar,
          powerList, container, searchBar, filterContainer, searchEditText, complianceText, tagLayout, stateView,
          _bottomBarView, footer, backButton, searchButton);
    }
    // getResourceName turns the numeric id into a full resource name for the message. If the id is
    // not in the resources, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
