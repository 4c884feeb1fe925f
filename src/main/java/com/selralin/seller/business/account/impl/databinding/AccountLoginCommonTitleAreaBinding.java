/*
 * Binds a title-area view tree: bind finds a MuxNavBar and two MuxTextView children of the given
 * root by id, in a fixed order, and stores them with the root in a holder whose fields never
 * change. Lookup stops at the first id not found and throws a NullPointerException naming that
 * id's resource, so a caller gets either every view or none.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class AccountLoginCommonTitleAreaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxTextView titleText;

  private AccountLoginCommonTitleAreaBinding(@NonNull View rootView, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView subtitleText, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginCommonTitleAreaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id on the
    // first missing view; when several are absent, the order of the steps decides which one is
    // reported.
    missingId: {
      id = ViewIds.n1;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.o2;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.P2;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AccountLoginCommonTitleAreaBinding(rootView, navBar, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
