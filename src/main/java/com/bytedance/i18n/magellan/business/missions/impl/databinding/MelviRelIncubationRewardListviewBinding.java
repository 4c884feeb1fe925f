/*
 * Binds the incubation reward list layout. inflate attaches the layout to parent and binds parent,
 * and bind requires a FlexboxLayout reward container and a title text view, failing with a
 * NullPointerException that names the first one absent.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.google.android.flexbox.FlexboxLayout;

import resources.LayoutIds;
import resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelIncubationRewardListviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout rewardContainer;

  @NonNull
  public final MuxTextView text;

  private MelviRelIncubationRewardListviewBinding(@NonNull View rootView,
      @NonNull FlexboxLayout rewardContainer, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.rewardContainer = rewardContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelIncubationRewardListviewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent becomes the binding root, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent rather than producing a separate root view.
    inflater.inflate(LayoutIds.melviRelIncubationRewardListview, parent);
    return bind(parent);
  }

  @NonNull
  public static MelviRelIncubationRewardListviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and reaches the error path with id still set
    // to the failed lookup. For example, if the container is found but the title is not, the
    // message names the title's resource.
    missingId: {
      id = R.id.reward_container;
      FlexboxLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = ViewIds.rewardTitleText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MelviRelIncubationRewardListviewBinding(rootView, rewardContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
