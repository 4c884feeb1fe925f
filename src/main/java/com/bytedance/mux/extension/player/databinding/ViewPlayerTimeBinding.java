/*
 * Binds the seek-time layout by merging its three text views into a given parent, which becomes
 * the binding's root. inflate adds the views to parent and then calls bind on parent. bind finds
 * the current time, the delimiter and the total time by id, in that order. It throws a
 * NullPointerException naming the first one absent.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.R;

/** Binds the seek time shown while the slider is dragged: current time, delimiter, total time. */
public final class ViewPlayerTimeBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final MuxTextView currentDuration;

  @NonNull
  public final MuxTextView delimiter;

  @NonNull
  public final MuxTextView totalDuration;

  private ViewPlayerTimeBinding(@NonNull ViewGroup rootView, @NonNull MuxTextView currentDuration,
      @NonNull MuxTextView delimiter, @NonNull MuxTextView totalDuration) {
    this.rootView = rootView;
    this.currentDuration = currentDuration;
    this.delimiter = delimiter;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout's views go into parent, which the binding roots at. */
  @NonNull
  public static ViewPlayerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check turns a null parent into an exception with the message "parent". The views have
    // nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root given, inflate attaches the layout's views to parent, so bind must search parent
    // rather than the inflate's return value.
    inflater.inflate(R.layout.view_player_time, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayerTimeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id being searched, so the error after the block reports the first missing
    // view.
    missingId: {
      id = R.id.player_current_duration;
      MuxTextView currentDuration = ViewBindings.findChildViewById(rootView, id);
      if (currentDuration == null) {
        break missingId;
      }

      id = R.id.player_delimiter;
      MuxTextView delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.player_total_duration;
      MuxTextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root is cast to ViewGroup. A non-ViewGroup root fails with ClassCastException, and
      // only after all three children were found.
      return new ViewPlayerTimeBinding((ViewGroup) rootView, currentDuration, delimiter,
          totalDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
