/*
 * Binds a layout whose root is a LinearLayout with five required children. inflate creates the
 * layout as its own root, adds it to the parent only on request, and binds that new root. bind
 * looks the children up in a fixed order and throws a NullPointerException naming the first
 * missing id. It casts the root to LinearLayout only after every lookup has succeeded.
 */
package com.bytedance.i18n.magellan.business.video_center.entry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tabview.MuxTabView;

import entryres.EntryViewIds;
import entryres.EntryLayoutIds;

import com.selralin.seller.R;

public final class VideoCenterVideoEntryActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so that getRoot can return it with that narrower type and callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTabView tabView;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final ViewPager2 viewPager;

  private VideoCenterVideoEntryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView titleText, @NonNull MuxNavBar navBar, @NonNull MuxTabView tabView,
      @NonNull MuxTextView subtitleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.navBar = navBar;
    this.tabView = tabView;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoEntryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent when building the
    // root's layout params without adding it. The separate addView below then makes attaching a
    // choice, and bind always receives the layout's own root.
    View root = inflater.inflate(EntryLayoutIds.videoEntryActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterVideoEntryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = EntryViewIds.titleTextId;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = EntryViewIds.navBarId;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = EntryViewIds.tabViewId;
      MuxTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = EntryViewIds.subtitleTextId;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The only lookup whose id is not taken from EntryViewIds. It runs last, so it is reported
      // only when the four views before it were all found.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout. Any other view type throws
      // ClassCastException here, after all five lookups have passed.
      return new VideoCenterVideoEntryActivityBinding((LinearLayout) rootView, titleText, navBar,
          tabView, subtitleText, viewPager);
    }
    // Converts the id of the failed lookup to its resource name for the message. That call throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
