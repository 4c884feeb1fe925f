/*
 * Gives typed access to the views of the title layout. inflate attaches the layout's content to
 * the caller's parent and then binds against that parent, so getRoot returns parent and not the
 * layout's own top view. bind looks up nine children by ID in field order and throws a
 * NullPointerException naming the first one missing. The root is kept as a plain View and never
 * cast, so any view class can serve as the root.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatConversationListTitleBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind; when built through inflate, it
   * is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final MuxIconView titleLeadIcon;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxIconView titleTrailIcon;

  @NonNull
  public final MuxAlertBadge titleBadge;

  @NonNull
  public final LinearLayout titleActionContainer;

  @NonNull
  public final MuxIconView titleActionIcon;

  @NonNull
  public final MuxTextView titleActionText;

  @NonNull
  public final LinearLayout titleFooterContainer;

  /**
   * Private so every instance comes from bind, after all nine views were found.
   */
  private ChatConversationListTitleBinding(@NonNull View rootView,
      @NonNull LinearLayout titleContainer, @NonNull MuxIconView titleLeadIcon,
      @NonNull MuxTextView titleText, @NonNull MuxIconView titleTrailIcon,
      @NonNull MuxAlertBadge titleBadge, @NonNull LinearLayout titleActionContainer,
      @NonNull MuxIconView titleActionIcon, @NonNull MuxTextView titleActionText,
      @NonNull LinearLayout titleFooterContainer) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.titleLeadIcon = titleLeadIcon;
    this.titleText = titleText;
    this.titleTrailIcon = titleTrailIcon;
    this.titleBadge = titleBadge;
    this.titleActionContainer = titleActionContainer;
    this.titleActionIcon = titleActionIcon;
    this.titleActionText = titleActionText;
    this.titleFooterContainer = titleFooterContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is attached into it. The explicit check turns a null
   * passed despite the annotation into a NullPointerException with the message parent, before any
   * inflation starts.
   */
  @NonNull
  public static ChatConversationListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views join parent's existing
    // children. bind then searches every child of parent, including the ones it held before, in
    // child order.
    inflater.inflate(LayoutIds.chatConversationListTitle, parent);
    return bind(parent);
  }

  /**
   * Each lookup's target type comes from its local variable. A view found under the right ID but
   * of another class throws ClassCastException at that assignment.
   */
  @NonNull
  public static ChatConversationListTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ResourceIds.titleLeadIcon;
      MuxIconView titleLeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleLeadIcon == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.titleTrailIcon;
      MuxIconView titleTrailIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailIcon == null) {
        break missingId;
      }

      id = ResourceIds.titleBadge;
      MuxAlertBadge titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = ResourceIds.titleActionContainer;
      LinearLayout titleActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleActionContainer == null) {
        break missingId;
      }

      id = ResourceIds.titleActionIcon;
      MuxIconView titleActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleActionIcon == null) {
        break missingId;
      }

      id = ResourceIds.titleActionText;
      MuxTextView titleActionText = ViewBindings.findChildViewById(rootView, id);
      if (titleActionText == null) {
        break missingId;
      }

      id = ResourceIds.titleFooterContainer;
      LinearLayout titleFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleFooterContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so no type check is made on the root.
      return new ChatConversationListTitleBinding(rootView, titleContainer, titleLeadIcon, titleText,
          titleTrailIcon, titleBadge, titleActionContainer, titleActionIcon, titleActionText,
          titleFooterContainer);
    }
    // Example: if titleBadge is absent, the lookups through titleTrailIcon succeed, id holds
    // ResourceIds.titleBadge, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
