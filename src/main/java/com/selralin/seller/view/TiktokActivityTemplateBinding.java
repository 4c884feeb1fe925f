/*
 * Holds the typed views of the tiktok_activity_template layout. inflate builds the layout and
 * passes it to bind. bind looks up the filter and favorite buttons by id and wraps them with the
 * root. If either button is absent, bind throws a NullPointerException naming the first missing
 * id.
 */
package com.selralin.seller.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import com.selralin.seller.R;

/**
 * Binds the template page's bar: the filter button that opens the filter sheet and the favourite
 * toggle.
 */
public final class TiktokActivityTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton filter;

  @NonNull
  public final MuxButton favorite;

  private TiktokActivityTemplateBinding(@NonNull LinearLayout rootView, @NonNull MuxButton filter,
      @NonNull MuxButton favorite) {
    this.rootView = rootView;
    this.filter = filter;
    this.favorite = favorite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiktokActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the root passed to bind is the inflated
    // view, not the parent; attachToParent with a null parent throws here.
    View root = inflater.inflate(R.layout.tiktok_activity_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiktokActivityTemplateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id it looked for, which the error below
    // names.
    missingId: {
      id = R.id.filter;
      MuxButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.favorite;
      MuxButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TiktokActivityTemplateBinding((LinearLayout) rootView, filter, favorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
