/*
 * Binds a guidance panel whose LinearLayout root contains four text views: a title, a notice
 * title, notice content and a second button label. bind finds them in a fixed order and builds the
 * binding only when all four are present. Otherwise it throws a NullPointerException naming the
 * first missing id. The ids come from two resource classes, but all of them are searched below the
 * same root.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

public final class SettingPrineNixGuidanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView noticeContent;

  @NonNull
  public final MuxTextView noticeTitle;

  @NonNull
  public final MuxTextView secondButtonText;

  private SettingPrineNixGuidanceLayoutBinding(@NonNull LinearLayout root,
      @NonNull MuxTextView titleText, @NonNull MuxTextView noticeContent,
      @NonNull MuxTextView noticeTitle, @NonNull MuxTextView secondButtonText) {
    this.root = root;
    this.titleText = titleText;
    this.noticeContent = noticeContent;
    this.noticeTitle = noticeTitle;
    this.secondButtonText = secondButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingPrineNixGuidanceLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.guidanceTitle;
      // The lookup order here is title, notice content, notice title, button text, which differs
      // from the constructor's parameter order of content before title.
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // These ids come from R.id rather than ViewIds. Both kinds are plain int ids, so the search
      // works the same way.
      id = R.id.notice_content;
      MuxTextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_title;
      MuxTextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = ViewIds.guidanceSecondButton;
      MuxTextView secondButtonText = ViewBindings.findChildViewById(rootView, id);
      if (secondButtonText == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all four text views have been
      // found.
      return new SettingPrineNixGuidanceLayoutBinding((LinearLayout) rootView, titleText,
          noticeContent, noticeTitle, secondButtonText);
    }
    // The message uses the resource name of the last id tried, which is the one that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
