/*
 * Holds the views of one related video cell, found once by id so callers use fields instead of
 * repeated lookups. inflate builds the cell's layout and passes it to bind. bind finds each child
 * and builds the binding, or throws naming the first id it could not find. A root that is not a
 * LinearLayout fails at the cast before any lookup.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.R;
import com.ss.android.ugc.playerkit.view.AutoPlayVideoView;

/** Binds a template's related video cell: the root (container), its video and the title, author and count under it. */
public final class TkVideoTemplateListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutoPlayVideoView video;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  @NonNull
  public final MuxTextView numberTv;

  private TkVideoTemplateListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AutoPlayVideoView video,
      @NonNull MuxTextView title, @NonNull MuxTextView subtitle, @NonNull MuxTextView numberTv) {
    this.rootView = rootView;
    this.container = container;
    this.video = video;
    this.title = title;
    this.subtitle = subtitle;
    this.numberTv = numberTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TkVideoTemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for its layout params but never attached here; with attachToParent true
    // the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tk_video_template_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TkVideoTemplateListItemBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so a break from the labelled block reports exactly that view.
    int id;
    missingId: {
      // The root is the container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.video;
      AutoPlayVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.number_tv;
      MuxTextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as the container field; both are the same
      // LinearLayout.
      return new TkVideoTemplateListItemBinding((LinearLayout) rootView, container, video, title,
          subtitle, numberTv);
    }
    // Turns the id into its resource name, so the message reads as a view name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
