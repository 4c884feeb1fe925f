/*
 * Binds an info section whose root is a MuxFormGroup holding four numbered rows, five text views
 * and a last row. bind looks up the rows first, then the texts, then the last row. It stops at the
 * first ID that yields no view and throws with that ID's resource name. On success the root is
 * cast to MuxFormGroup and all ten child views go to the private constructor, so each public field
 * is set once and never changes.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

import app.resources3.ResourceIds;

public final class LinkAccountTtInfoLayoutBinding implements ViewBinding {
  /**
   * Typed as MuxFormGroup rather than a platform layout, so getRoot returns that type and callers
   * can use it without casting.
   */
  @NonNull
  private final MuxFormGroup rootView;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final MuxTextView text1;

  @NonNull
  public final MuxTextView text2;

  @NonNull
  public final MuxTextView text3;

  @NonNull
  public final MuxTextView text4;

  @NonNull
  public final MuxTextView text5;

  @NonNull
  public final LinearLayout lastRow;

  private LinkAccountTtInfoLayoutBinding(@NonNull MuxFormGroup rootView,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull MuxTextView text1, @NonNull MuxTextView text2,
      @NonNull MuxTextView text3, @NonNull MuxTextView text4, @NonNull MuxTextView text5,
      @NonNull LinearLayout lastRow) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.lastRow = lastRow;
  }

  @Override
  @NonNull
  public MuxFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTtInfoLayoutBinding bind(@NonNull View rootView) {
    // Rewritten before each of the ten lookups. Whatever value it holds when a break happens is
    // the one named in the exception.
    int id;
    missingId: {
      id = ResourceIds.ttInfoRow1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoRow2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoRow3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoRow4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      // Text lookups start only once all four rows were found. A layout missing both a row and a
      // text therefore reports the row.
      id = ResourceIds.ttInfoText1;
      MuxTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoText2;
      MuxTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoText3;
      MuxTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoText4;
      MuxTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ResourceIds.ttInfoText5;
      MuxTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // lastRow is checked after all the texts, which makes it the last ID that can appear in the
      // error message.
      id = ResourceIds.ttInfoLastRow;
      LinearLayout lastRow = ViewBindings.findChildViewById(rootView, id);
      if (lastRow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MuxFormGroup or a subclass. Anything else throws
      // a ClassCastException here, even though all the children were found.
      return new LinkAccountTtInfoLayoutBinding((MuxFormGroup) rootView, row1, row2, row3, row4,
          text1, text2, text3, text4, text5, lastRow);
    }
    // getResourceName gives the full package:type/entry name for the ID, so the message points at
    // the layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
