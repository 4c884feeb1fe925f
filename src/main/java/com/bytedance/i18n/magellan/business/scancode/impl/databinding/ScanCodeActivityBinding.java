/*
 * Holds the views of the barcode scanning screen: the scanner view, the tip text, the navigation
 * bar and the root FrameLayout, which also serves as the container field. inflate loads the scan
 * layout and passes the root to bind. bind looks up each child by id and builds the holder only
 * when all of them are present. The ids come from two sources, ScanCodeResIds for the scanner and
 * nav bar and the app-wide R for the tip text, so both resource sets must define them for binding
 * to succeed.
 */
package com.bytedance.i18n.magellan.business.scancode.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import scancoderesources.ScanCodeLayoutIds;
import scancoderesources.ScanCodeResIds;

import com.selralin.seller.R;

public final class ScanCodeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final MuxTextView scanTips;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MuxNavBar navBar;

  private ScanCodeActivityBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull MuxTextView scanTips,
      @NonNull FrameLayout container, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.scanTips = scanTips;
    this.container = container;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater is told not to attach, so the
    // addView below attaches the root exactly once.
    View root = inflater.inflate(ScanCodeLayoutIds.scanCodeActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanCodeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ScanCodeResIds.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      // The tip text is found through the app R class, not ScanCodeResIds. A layout lacking
      // scan_tips fails here, after the barcode view has passed.
      id = R.id.scan_tips;
      MuxTextView scanTips = ViewBindings.findChildViewById(rootView, id);
      if (scanTips == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view branch. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = ScanCodeResIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ScanCodeActivityBinding((FrameLayout) rootView, barcodeView, scanTips, container,
          navBar);
    }
    // For a layout that has the barcode view and tips but no nav bar, id equals
    // ScanCodeResIds.navBar and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
