/*
 * Looks up twelve required child views under one root: four rows, each with a label and a value.
 * It holds them in public final fields. bind checks the ids row by row, label then value, and
 * throws a NullPointerException naming the first id it cannot find. inflate adds the layout's
 * views into a given parent and binds that parent, which then serves as the root.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import commonres.CommonViewIds;
import commonres.CommonLayoutIds;

public final class VideoCenterSellerBenchmarkDataViewBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent group, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each row, label and value is found by its own id directly under the root. bind does not check
   * that a label or value actually sits inside its row.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final MuxTextView firstLabel;

  @NonNull
  public final MuxTextView firstValue;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final MuxTextView secondLabel;

  @NonNull
  public final MuxTextView secondValue;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final MuxTextView thirdLabel;

  @NonNull
  public final MuxTextView thirdValue;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final MuxTextView fourthLabel;

  @NonNull
  public final MuxTextView fourthValue;

  /**
   * Private so that only bind can create an instance, once all twelve lookups have succeeded.
   */
  private VideoCenterSellerBenchmarkDataViewBinding(@NonNull View rootView,
      @NonNull LinearLayout firstRow, @NonNull MuxTextView firstLabel,
      @NonNull MuxTextView firstValue, @NonNull LinearLayout secondRow,
      @NonNull MuxTextView secondLabel, @NonNull MuxTextView secondValue,
      @NonNull LinearLayout thirdRow, @NonNull MuxTextView thirdLabel,
      @NonNull MuxTextView thirdValue, @NonNull LinearLayout fourthRow,
      @NonNull MuxTextView fourthLabel, @NonNull MuxTextView fourthValue) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.secondValue = secondValue;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.thirdValue = thirdValue;
    this.fourthRow = fourthRow;
    this.fourthLabel = fourthLabel;
    this.fourthValue = fourthValue;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSellerBenchmarkDataViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the error message after the labeled block can
    // name the view that was not found.
    int id;
    // A null lookup breaks out of this block and skips the return. The lookups run in row order,
    // so if thirdLabel and fourthRow are both absent, the message names the third label's id.
    missingId: {
      id = CommonViewIds.firstRowId;
      // findChildViewById looks only below rootView, never at rootView itself.
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = CommonViewIds.firstLabelId;
      MuxTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = CommonViewIds.firstValueId;
      MuxTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = CommonViewIds.secondRowId;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = CommonViewIds.secondLabelId;
      MuxTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = CommonViewIds.secondValueId;
      MuxTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = CommonViewIds.thirdRowId;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = CommonViewIds.thirdLabelId;
      MuxTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = CommonViewIds.thirdValueId;
      MuxTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = CommonViewIds.fourthRowId;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = CommonViewIds.fourthLabelId;
      MuxTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = CommonViewIds.fourthValueId;
      MuxTextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      return new VideoCenterSellerBenchmarkDataViewBinding(rootView, firstRow, firstLabel,
          firstValue, secondRow, secondLabel, secondValue, thirdRow, thirdLabel, thirdValue,
          fourthRow, fourthLabel, fourthValue);
    }
    // The numeric id is converted to its resource name for the message. That call throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterSellerBenchmarkDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with a
    // clear message before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call. Its return value is dropped and parent is
    // bound instead, so any earlier child of parent with a matching id could be found as well.
    inflater.inflate(CommonLayoutIds.sellerBenchmarkDataView, parent);
    return bind(parent);
  }
}
