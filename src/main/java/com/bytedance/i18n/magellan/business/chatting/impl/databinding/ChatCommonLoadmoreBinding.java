/*
 * Wraps the chat_common_loadmore layout in a view binding whose root is a FrameLayout holding a
 * spinner and a text view. inflate always inflates detached, adds the root to the parent only when
 * asked, and then hands it to bind, which looks up each child by id and throws as soon as one is
 * absent.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import com.selralin.seller.R;

/**
 * Binds the list footer: the spinner shown while more loads and the hint shown once nothing more
 * is left.
 */
public final class ChatCommonLoadmoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxSpinner loading;

  @NonNull
  public final MuxTextView noMore;

  private ChatCommonLoadmoreBinding(@NonNull FrameLayout rootView, @NonNull MuxSpinner loading,
      @NonNull MuxTextView noMore) {
    this.rootView = rootView;
    this.loading = loading;
    this.noMore = noMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCommonLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned root equal to the
    // inflated view; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.chat_common_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommonLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the view it was
    // looking for, so the single throw below names whichever child was missing; for example, a
    // missing no_more leaves id at R.id.no_more.
    missingId: {
      id = R.id.loading;
      MuxSpinner loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_more;
      MuxTextView noMore = ViewBindings.findChildViewById(rootView, id);
      if (noMore == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ChatCommonLoadmoreBinding((FrameLayout) rootView, loading, noMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
