/*
 * inflate adds the layout's views straight into the given parent, then binds against that parent,
 * so the parent is the root that getRoot returns. bind requires four children in order: the
 * skeleton, its list, the content view and the product list. It throws a NullPointerException
 * naming the first absent id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.ies.powerlist.PowerList;

import com.selralin.seller.R;

/**
 * Binds a message's product list element (merged into the element view): the skeleton with its
 * placeholder list, shown while the products load, and the content with the product list.
 */
public final class ChatMessageElementProductListBinding implements ViewBinding {
  /**
   * Typed as View and never cast, so any parent type can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View skeleton;

  @NonNull
  public final PowerList skeletonList;

  @NonNull
  public final View contentView;

  @NonNull
  public final PowerList productList;

  private ChatMessageElementProductListBinding(@NonNull View rootView, @NonNull View skeleton,
      @NonNull PowerList skeletonList, @NonNull View contentView, @NonNull PowerList productList) {
    this.rootView = rootView;
    this.skeleton = skeleton;
    this.skeletonList = skeletonList;
    this.contentView = contentView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static ChatMessageElementProductListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named exception, because a merge layout needs a parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so they become its children and can
    // be found from it.
    inflater.inflate(R.layout.chat_message_element_product_list, parent);
    // parent is bound rather than the inflate result, which keeps the root the same as the view
    // the children were added to.
    return bind(parent);
  }

  @NonNull
  public static ChatMessageElementProductListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw below can name the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }

      id = R.id.skeleton_list;
      PowerList skeletonList = ViewBindings.findChildViewById(rootView, id);
      if (skeletonList == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.product_list;
      PowerList productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      return new ChatMessageElementProductListBinding(rootView, skeleton, skeletonList,
          contentView, productList);
    }
    // For example, if content_view and product_list are both missing, only content_view is
    // reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
