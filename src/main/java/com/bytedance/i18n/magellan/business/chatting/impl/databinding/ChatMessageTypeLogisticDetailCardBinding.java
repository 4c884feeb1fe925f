/*
 * Binds a logistics detail card made of two LinearLayouts, seven MuxTextViews, an ImageView and
 * seven divider Views. Unlike the other bindings here, inflate puts the layout's content straight
 * into the given parent and then binds that parent. As a result, rootView is the caller's
 * ViewGroup rather than a view the inflater created. bind checks the seventeen children in field
 * order and throws a NullPointerException naming the first id it cannot find. The root is kept as
 * a plain View and never cast.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageTypeLogisticDetailCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final ImageView imageView;

  /**
   * Only the presence of each divider is checked; as plain Views any subclass satisfies the
   * lookup.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final MuxTextView fourthText;

  @NonNull
  public final MuxTextView fifthText;

  @NonNull
  public final MuxTextView sixthText;

  @NonNull
  public final MuxTextView seventhText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final View seventhDivider;

  /**
   * With this many View and MuxTextView parameters of the same type, swapping two arguments still
   * compiles but puts the wrong view in a field. The order must match bind's call below.
   */
  private ChatMessageTypeLogisticDetailCardBinding(@NonNull View rootView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull MuxTextView thirdText, @NonNull ImageView imageView, @NonNull View firstDivider,
      @NonNull MuxTextView fourthText, @NonNull MuxTextView fifthText,
      @NonNull MuxTextView sixthText, @NonNull MuxTextView seventhText,
      @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull View fourthDivider,
      @NonNull View fifthDivider, @NonNull View sixthDivider, @NonNull View seventhDivider) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.imageView = imageView;
    this.firstDivider = firstDivider;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.seventhDivider = seventhDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeLogisticDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with a NullPointerException named
    // "parent", before the inflater runs. Both the inflate and the bind that follow need a real
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated content to parent, and the
    // returned view is ignored. parent itself is bound, so lookups search everything under it,
    // including views it held before. An older child with one of these ids may be found instead of
    // the new one.
    inflater.inflate(LayoutIds.a0, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageTypeLogisticDetailCardBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still names the view that was missing.
    int id;
    missingId: {
      // Lookups follow field order. If both k1 and T4 are missing, only k1 is reported because the
      // first break ends the block.
      id = ResourceIds.U;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.V;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.k1;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.l1;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.a3;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.b3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.c3;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.d3;
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.e3;
      MuxTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.T4;
      MuxTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.U4;
      MuxTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ResourceIds.b5;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.c5;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ResourceIds.d5;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = ResourceIds.e5;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = ResourceIds.f5;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = ResourceIds.g5;
      View seventhDivider = ViewBindings.findChildViewById(rootView, id);
      if (seventhDivider == null) {
        break missingId;
      }

      // No cast is needed since the constructor takes a plain View, so the only failure bind can
      // report is a missing child.
      return new ChatMessageTypeLogisticDetailCardBinding(rootView, firstLayout, secondLayout,
          firstText, secondText, thirdText, imageView, firstDivider, fourthText, fifthText,
          sixthText, seventhText, secondDivider, thirdDivider, fourthDivider, fifthDivider,
          sixthDivider, seventhDivider);
    }
    // Reached only by a break. The resource name makes the message show which of the seventeen ids
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
