package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.res.ResourceIds;

/**
 * Binds a layout whose root is a ConstraintLayout; all six children are required, and a missing
 * one aborts the whole bind.
 */
public final class ChatMessageSimpleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final FrescoImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final MuxTextView fourthText;

  private ChatMessageSimpleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull FrescoImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull MuxTextView thirdText, @NonNull MuxTextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageSimpleInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the view that was absent.
    missingId: {
      id = ResourceIds.H;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.Y;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.b2;
      // The result is typed as the image view class; a view with this ID but of another type fails
      // with a cast error, not the missing-view message.
      FrescoImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.H2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.I2;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.b6;
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a view of another root type throws
      // ClassCastException.
      return new ChatMessageSimpleInfoBinding((ConstraintLayout) rootView, firstText, secondText,
          imageView, frameLayout, thirdText, fourthText);
    }
    // Only reached through a break; id holds the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
