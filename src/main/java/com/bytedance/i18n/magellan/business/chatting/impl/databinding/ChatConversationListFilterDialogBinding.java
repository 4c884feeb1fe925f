/*
 * Gives typed access to the views of the filter dialog layout, so callers need not look each one
 * up. A caller either inflates the layout through one of the two inflate overloads, which always
 * end in bind, or passes an already inflated root straight to bind. bind looks up sixteen child
 * views by resource ID, in field order, and builds the binding only when every one is found. The
 * first absent ID stops the search and is reported by name in a NullPointerException. The root is
 * cast to LinearLayout and handed back by getRoot.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds one final reference per required child view, all set once by the private constructor, so a
 * binding never points at a different view after bind returns.
 */
public final class ChatConversationListFilterDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterAllContainer;

  @NonNull
  public final MuxTextView filterAllText;

  @NonNull
  public final LinearLayout filterUnreadContainer;

  @NonNull
  public final MuxTextView filterUnreadText;

  @NonNull
  public final LinearLayout filterGroupContainer;

  @NonNull
  public final MuxTextView filterGroupText;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final HorizontalScrollView tagScrollView;

  @NonNull
  public final ImageView tagScrollIcon;

  @NonNull
  public final LinearLayout unreadTagContainer;

  @NonNull
  public final ImageView unreadIcon;

  @NonNull
  public final MuxTextView unreadTagText;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final ImageView groupCheckIcon;

  @NonNull
  public final MuxTextView groupSubText;

  /**
   * Private so bind is the only way in, which means every instance has passed the null check for
   * all sixteen views.
   */
  private ChatConversationListFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterAllContainer, @NonNull MuxTextView filterAllText,
      @NonNull LinearLayout filterUnreadContainer, @NonNull MuxTextView filterUnreadText,
      @NonNull LinearLayout filterGroupContainer, @NonNull MuxTextView filterGroupText,
      @NonNull LinearLayout tagContainer, @NonNull HorizontalScrollView tagScrollView,
      @NonNull ImageView tagScrollIcon, @NonNull LinearLayout unreadTagContainer,
      @NonNull ImageView unreadIcon, @NonNull MuxTextView unreadTagText,
      @NonNull ImageView groupIcon, @NonNull LinearLayout groupContainer,
      @NonNull ImageView groupCheckIcon, @NonNull MuxTextView groupSubText) {
    this.rootView = rootView;
    this.filterAllContainer = filterAllContainer;
    this.filterAllText = filterAllText;
    this.filterUnreadContainer = filterUnreadContainer;
    this.filterUnreadText = filterUnreadText;
    this.filterGroupContainer = filterGroupContainer;
    this.filterGroupText = filterGroupText;
    this.tagContainer = tagContainer;
    this.tagScrollView = tagScrollView;
    this.tagScrollIcon = tagScrollIcon;
    this.unreadTagContainer = unreadTagContainer;
    this.unreadIcon = unreadIcon;
    this.unreadTagText = unreadTagText;
    this.groupIcon = groupIcon;
    this.groupContainer = groupContainer;
    this.groupCheckIcon = groupCheckIcon;
    this.groupSubText = groupSubText;
  }

  /**
   * Returns the same root object that bind received, so changes to it show in the live view
   * hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ChatConversationListFilterDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false when inflating, and the root is added to parent by hand when
   * attachToParent is true, so the result is the layout's own root rather than parent. A non-null
   * parent still lets LayoutInflater build layout parameters for the root. With attachToParent
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ChatConversationListFilterDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chatConversationListFilterDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already attached
    // to parent.
    return bind(root);
  }

  /**
   * Searches the root's children with ViewBindings.findChildViewById, which never matches the root
   * itself. Each result's type is taken from its local variable, so a view of another class under
   * a right ID fails with ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static ChatConversationListFilterDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the ID that
    // failed. The success path returns from inside the block and never reaches the lines after it.
    missingId: {
      id = ResourceIds.filterAllContainer;
      LinearLayout filterAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterAllContainer == null) {
        break missingId;
      }

      id = ResourceIds.filterAllText;
      MuxTextView filterAllText = ViewBindings.findChildViewById(rootView, id);
      if (filterAllText == null) {
        break missingId;
      }

      id = ResourceIds.filterUnreadContainer;
      LinearLayout filterUnreadContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterUnreadContainer == null) {
        break missingId;
      }

      id = ResourceIds.filterUnreadText;
      MuxTextView filterUnreadText = ViewBindings.findChildViewById(rootView, id);
      if (filterUnreadText == null) {
        break missingId;
      }

      id = ResourceIds.filterGroupContainer;
      LinearLayout filterGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterGroupContainer == null) {
        break missingId;
      }

      id = ResourceIds.filterGroupText;
      MuxTextView filterGroupText = ViewBindings.findChildViewById(rootView, id);
      if (filterGroupText == null) {
        break missingId;
      }

      id = ResourceIds.tagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ResourceIds.tagScrollView;
      HorizontalScrollView tagScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollView == null) {
        break missingId;
      }

      id = ResourceIds.tagScrollIcon;
      ImageView tagScrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollIcon == null) {
        break missingId;
      }

      id = ResourceIds.unreadTagContainer;
      LinearLayout unreadTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (unreadTagContainer == null) {
        break missingId;
      }

      id = ResourceIds.unreadIcon;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      id = ResourceIds.unreadTagText;
      MuxTextView unreadTagText = ViewBindings.findChildViewById(rootView, id);
      if (unreadTagText == null) {
        break missingId;
      }

      id = ResourceIds.groupIcon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = ResourceIds.groupContainer;
      LinearLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = ResourceIds.groupCheckIcon;
      ImageView groupCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckIcon == null) {
        break missingId;
      }

      id = ResourceIds.groupSubText;
      MuxTextView groupSubText = ViewBindings.findChildViewById(rootView, id);
      if (groupSubText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ChatConversationListFilterDialogBinding((LinearLayout) rootView,
          filterAllContainer, filterAllText, filterUnreadContainer, filterUnreadText,
          filterGroupContainer, filterGroupText, tagContainer, tagScrollView, tagScrollIcon,
          unreadTagContainer, unreadIcon, unreadTagText, groupIcon, groupContainer,
          groupCheckIcon, groupSubText);
    }
    // Example: if filterUnreadText is absent, three lookups succeed and id holds
    // ResourceIds.filterUnreadText. getResourceName turns it into its full resource name for the
    // message, and it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
