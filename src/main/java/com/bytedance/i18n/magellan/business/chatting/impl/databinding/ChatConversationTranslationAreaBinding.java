/*
 * Binds the merged translation area. inflate adds the layout's children to the given parent, and
 * bind finds nine views under that parent: two line views, a loading spinner, a LinearLayout
 * container and five text views. The parent itself becomes the root and is typed as a plain View.
 * Lookups run in the order written in bind. The first null leaves the labelled block, and its id
 * is reported by resource name in a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatConversationTranslationAreaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View lineTranslationOne;

  @NonNull
  public final View lineTranslationTwo;

  @NonNull
  public final MuxSpinner loading;

  @NonNull
  public final MuxTextView translationCopy;

  @NonNull
  public final LinearLayout translationContainer;

  @NonNull
  public final MuxTextView translationFour;

  @NonNull
  public final MuxTextView translationOne;

  @NonNull
  public final MuxTextView translationThree;

  @NonNull
  public final MuxTextView translationTransfer;

  /**
   * Only bind calls this constructor, and only after all nine lookups have returned non-null. So
   * every public field holds a live view once an instance exists.
   */
  private ChatConversationTranslationAreaBinding(@NonNull View rootView,
      @NonNull View lineTranslationOne, @NonNull View lineTranslationTwo,
      @NonNull MuxSpinner loading, @NonNull MuxTextView translationCopy,
      @NonNull LinearLayout translationContainer, @NonNull MuxTextView translationFour,
      @NonNull MuxTextView translationOne, @NonNull MuxTextView translationThree,
      @NonNull MuxTextView translationTransfer) {
    this.rootView = rootView;
    this.lineTranslationOne = lineTranslationOne;
    this.lineTranslationTwo = lineTranslationTwo;
    this.loading = loading;
    this.translationCopy = translationCopy;
    this.translationContainer = translationContainer;
    this.translationFour = translationFour;
    this.translationOne = translationOne;
    this.translationThree = translationThree;
    this.translationTransfer = translationTransfer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationTranslationAreaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own to return, so it needs a parent. A null parent fails
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views, so the merged children are in parent before
    // bind runs. Calling inflate again on the same parent adds another set of these views.
    inflater.inflate(LayoutIds.chatConversationTranslationArea, parent);
    // bind searches all of parent's children, not only the ones just inflated. Views with these
    // ids that parent already held take part in the search.
    return bind(parent);
  }

  @NonNull
  public static ChatConversationTranslationAreaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.lineTranslationOne;
      // The two line views are typed as plain View, so any view type under these ids is accepted.
      View lineTranslationOne = ViewBindings.findChildViewById(rootView, id);
      if (lineTranslationOne == null) {
        break missingId;
      }

      id = ResourceIds.lineTranslationTwo;
      View lineTranslationTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTranslationTwo == null) {
        break missingId;
      }

      id = ResourceIds.loading;
      // The generic findChildViewById casts on assignment. A view under loading that is not a
      // MuxSpinner throws ClassCastException instead of being reported as missing.
      MuxSpinner loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ResourceIds.translationCopy;
      MuxTextView translationCopy = ViewBindings.findChildViewById(rootView, id);
      if (translationCopy == null) {
        break missingId;
      }

      id = ResourceIds.translationContainer;
      LinearLayout translationContainer = ViewBindings.findChildViewById(rootView, id);
      if (translationContainer == null) {
        break missingId;
      }

      id = ResourceIds.translationFour;
      MuxTextView translationFour = ViewBindings.findChildViewById(rootView, id);
      if (translationFour == null) {
        break missingId;
      }

      id = ResourceIds.translationOne;
      MuxTextView translationOne = ViewBindings.findChildViewById(rootView, id);
      if (translationOne == null) {
        break missingId;
      }

      id = ResourceIds.translationThree;
      MuxTextView translationThree = ViewBindings.findChildViewById(rootView, id);
      if (translationThree == null) {
        break missingId;
      }

      id = ResourceIds.translationTransfer;
      MuxTextView translationTransfer = ViewBindings.findChildViewById(rootView, id);
      if (translationTransfer == null) {
        break missingId;
      }

      // rootView is passed unchanged, with no cast, because a merge root may be any parent type.
      return new ChatConversationTranslationAreaBinding(rootView, lineTranslationOne,
          lineTranslationTwo, loading, translationCopy, translationContainer, translationFour,
          translationOne, translationThree, translationTransfer);
    }
    // Example: if the first six lookups pass and translationOne is absent, id still holds
    // translationOne. Its resource name goes into the message, and the last two views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
