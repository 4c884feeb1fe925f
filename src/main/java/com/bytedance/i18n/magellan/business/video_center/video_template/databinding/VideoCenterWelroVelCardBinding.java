/*
 * Binds the template feed card layout, a FrameLayout root holding a MuxTextView and a
 * FrescoImageView. inflate creates the tree from its layout resource and passes the root to bind.
 * bind finds both children by id and builds the binding, or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterWelroVelCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxTextView textView;

  /**
   * Looked up under ViewIds.imageView, the same id the video feed card uses for its image.
   */
  @NonNull
  public final FrescoImageView templateCard;

  private VideoCenterWelroVelCardBinding(@NonNull FrameLayout rootView,
      @NonNull MuxTextView textView, @NonNull FrescoImageView templateCard) {
    this.rootView = rootView;
    this.textView = textView;
    this.templateCard = templateCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterWelroVelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the card root is returned; addView then attaches it, needing a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_center_template_feed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * textView is checked before templateCard, so when both are missing only textView is reported.
   */
  @NonNull
  public static VideoCenterWelroVelCardBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.textView;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      FrescoImageView templateCard = ViewBindings.findChildViewById(rootView, id);
      if (templateCard == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new VideoCenterWelroVelCardBinding((FrameLayout) rootView, textView, templateCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
