package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

/**
 * Binds the hashtag list cell layout with eleven required child views. The root must be a
 * FrameLayout. The field named iconView has no cell prefix, and its ID comes from
 * HashtagViewIds.iconView, the same constant the trend-up sheet binding uses.
 */
public final class VideoCenterTabHashtagListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView cellIconView;

  @NonNull
  public final LinearLayout cellLayout;

  @NonNull
  public final MuxTextView cellTextView;

  @NonNull
  public final MuxTextView cellSecondTextView;

  @NonNull
  public final LinearLayout cellSecondLayout;

  @NonNull
  public final MuxTextView cellThirdTextView;

  @NonNull
  public final MuxIconView cellSecondIconView;

  @NonNull
  public final MuxTextView cellFourthTextView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView cellFifthTextView;

  @NonNull
  public final MuxTextView cellSixthTextView;

  private VideoCenterTabHashtagListCellBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView cellIconView, @NonNull LinearLayout cellLayout,
      @NonNull MuxTextView cellTextView, @NonNull MuxTextView cellSecondTextView,
      @NonNull LinearLayout cellSecondLayout, @NonNull MuxTextView cellThirdTextView,
      @NonNull MuxIconView cellSecondIconView, @NonNull MuxTextView cellFourthTextView,
      @NonNull MuxIconView iconView, @NonNull MuxTextView cellFifthTextView,
      @NonNull MuxTextView cellSixthTextView) {
    this.rootView = rootView;
    this.cellIconView = cellIconView;
    this.cellLayout = cellLayout;
    this.cellTextView = cellTextView;
    this.cellSecondTextView = cellSecondTextView;
    this.cellSecondLayout = cellSecondLayout;
    this.cellThirdTextView = cellThirdTextView;
    this.cellSecondIconView = cellSecondIconView;
    this.cellFourthTextView = cellFourthTextView;
    this.iconView = iconView;
    this.cellFifthTextView = cellFifthTextView;
    this.cellSixthTextView = cellSixthTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterTabHashtagListCellBinding bind(@NonNull View rootView) {
    int id;
    // Eleven sequential lookups share one exit. The first null stops the search, so later views
    // are never looked up and only the first missing ID is reported.
    missingId: {
      id = HashtagViewIds.cellIconView;
      MuxIconView cellIconView = ViewBindings.findChildViewById(rootView, id);
      if (cellIconView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellLayout;
      LinearLayout cellLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellLayout == null) {
        break missingId;
      }

      id = HashtagViewIds.cellTextView;
      MuxTextView cellTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellTextView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellSecondTextView;
      MuxTextView cellSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellSecondTextView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellSecondLayout;
      LinearLayout cellSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellSecondLayout == null) {
        break missingId;
      }

      id = HashtagViewIds.cellThirdTextView;
      MuxTextView cellThirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellThirdTextView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellSecondIconView;
      MuxIconView cellSecondIconView = ViewBindings.findChildViewById(rootView, id);
      if (cellSecondIconView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellFourthTextView;
      MuxTextView cellFourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellFourthTextView == null) {
        break missingId;
      }

      // This lookup uses the shared iconView ID, not a cell-specific one. Renaming that ID in one
      // layout changes what the other binding's lookup targets.
      id = HashtagViewIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellFifthTextView;
      MuxTextView cellFifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellFifthTextView == null) {
        break missingId;
      }

      id = HashtagViewIds.cellSixthTextView;
      MuxTextView cellSixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellSixthTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor parameter order exactly. Several parameters
      // share the types MuxTextView and MuxIconView, so swapping two of them still compiles but
      // binds the wrong views.
      return new VideoCenterTabHashtagListCellBinding((FrameLayout) rootView, cellIconView,
          cellLayout, cellTextView, cellSecondTextView, cellSecondLayout, cellThirdTextView,
          cellSecondIconView, cellFourthTextView, iconView, cellFifthTextView, cellSixthTextView);
    }
    // Reached only through a break. id is then the ID of the view that returned null, which is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterTabHashtagListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the root passed to bind is the cell itself. The
    // caller's flag is then applied separately below.
    View root = inflater.inflate(HashtagLayoutIds.video_center_tab_hashtag_list_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this line throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
