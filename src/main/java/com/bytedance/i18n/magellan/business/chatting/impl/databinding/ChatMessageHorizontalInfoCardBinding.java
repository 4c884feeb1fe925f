/*
 * Binds a horizontal info card. inflate adds the layout's views into parent and binds against it,
 * so parent becomes the root. bind requires seven children in order: left and right layouts, a
 * nested simple-info view, an icon, two dividers and a title text. The simple-info child gets its
 * own binding through ChatMessageSimpleInfoBinding.bind. That binding is built in the middle of
 * the sequence, so it is created before the later lookups run.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageHorizontalInfoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  /**
   * A nested binding rather than a view, built from the child found under info_card_simple_info.
   */
  @NonNull
  public final ChatMessageSimpleInfoBinding simpleInfo;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MuxTextView titleText;

  private ChatMessageHorizontalInfoCardBinding(@NonNull View rootView,
      @NonNull RelativeLayout leftLayout, @NonNull RelativeLayout rightLayout,
      @NonNull ChatMessageSimpleInfoBinding simpleInfo, @NonNull MuxIconView iconView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.simpleInfo = simpleInfo;
    this.iconView = iconView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageHorizontalInfoCardBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.info_card_left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.info_card_right_layout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ResourceIds.info_card_simple_info;
      // Looked up as a plain View so that the nested binding can resolve that view's own children.
      View simpleInfoView = ViewBindings.findChildViewById(rootView, id);
      if (simpleInfoView == null) {
        break missingId;
      }
      // This nested bind runs before the icon, divider and title lookups. Any exception it throws
      // propagates from here, ahead of this method's own missing-view error.
      ChatMessageSimpleInfoBinding simpleInfo = ChatMessageSimpleInfoBinding.bind(simpleInfoView);

      id = ResourceIds.info_card_icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // first_divider and second_divider are the same ResourceIds entries that the hybrid error
      // view binding looks up.
      id = ResourceIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.info_card_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView stays uncast, matching the parent that inflate passes in, whatever its type.
      return new ChatMessageHorizontalInfoCardBinding(rootView, leftLayout, rightLayout, simpleInfo,
          iconView, firstDivider, secondDivider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMessageHorizontalInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views are inflated into parent and parent is then used as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the inflated views to parent. The lookups in bind then search parent's children.
    inflater.inflate(LayoutIds.chat_message_horizontal_info_card, parent);
    return bind(parent);
  }
}
