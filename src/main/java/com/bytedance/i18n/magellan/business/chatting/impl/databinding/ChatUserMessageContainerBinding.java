/*
 * Binds the views of a chat user-message container whose layout is inflated straight into a
 * caller's parent, so the parent itself becomes the binding root. inflate adds the layout's views
 * to the parent and then hands the parent to bind. bind looks up eight required descendants by id
 * in a fixed order. The first id it cannot find is turned into its resource name and thrown as a
 * NullPointerException; otherwise every found view goes into a final field through the private
 * constructor.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatUserMessageContainerBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MuxSpinner spinner;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final FrameLayout secondaryFrame;

  @NonNull
  public final FrescoImageView imageView;

  @NonNull
  public final LinearLayout innerLayout;

  private ChatUserMessageContainerBinding(@NonNull View rootView, @NonNull ViewStub stub,
      @NonNull FrameLayout bottomFrame, @NonNull FrameLayout contentFrame,
      @NonNull MuxSpinner spinner, @NonNull MuxIconView iconView,
      @NonNull FrameLayout secondaryFrame, @NonNull FrescoImageView imageView,
      @NonNull LinearLayout innerLayout) {
    this.rootView = rootView;
    this.stub = stub;
    this.bottomFrame = bottomFrame;
    this.contentFrame = contentFrame;
    this.spinner = spinner;
    this.iconView = iconView;
    this.secondaryFrame = secondaryFrame;
    this.imageView = imageView;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserMessageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check rejects a null parent before inflation, because the layout's views are added to
    // the parent and the parent is the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent; its return value is ignored
    // because bind is given the parent directly.
    inflater.inflate(LayoutIds.chatUserMessageContainer, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatUserMessageContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view;
    // findChildViewById searches only the root's descendants, never the root itself.
    missingId: {
      id = ResourceIds.userMessageStub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = ResourceIds.userMessageBottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ResourceIds.userMessageContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.userMessageSpinner;
      MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.userMessageIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.userMessageSecondaryFrame;
      FrameLayout secondaryFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFrame == null) {
        break missingId;
      }

      id = ResourceIds.userMessageImage;
      FrescoImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.userMessageInnerLayout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ChatUserMessageContainerBinding(rootView, stub, bottomFrame, contentFrame,
          spinner, iconView, secondaryFrame, imageView, innerLayout);
    }
    // For example, a missing spinner breaks out with id set to userMessageSpinner, and
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
