/*
 * Gives typed access to the nine views of the onboarding status cell layout: a tag, three text
 * views, two LinearLayout groups, a MissionProgressBar and two M4BButtons. There is no inflate
 * method here. The caller inflates the layout or already holds its root and passes that root to
 * bind, which looks up each view beneath it. A binding is returned only when all nine views are
 * found, so none of its fields is null.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.selralin.seller.R;
import com.selralin.seller.business.reward.cellitem.MissionProgressBar;

/** Binds the onboarding status cell's layout: status tag, title, subtitle, the task progress and two buttons. */
public final class DynamicListCellItemOnboardingStatusBinding implements ViewBinding {
  /**
   * The view that bind was given; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTag tag;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subTitle;

  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final MissionProgressBar progressBar;

  @NonNull
  public final MuxTextView progressText;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final M4BButton buttonFirst;

  @NonNull
  public final M4BButton buttonSecond;

  private DynamicListCellItemOnboardingStatusBinding(@NonNull View rootView, @NonNull MuxTag tag,
      @NonNull MuxTextView title, @NonNull MuxTextView subTitle, @NonNull LinearLayout progressGroup,
      @NonNull MissionProgressBar progressBar, @NonNull MuxTextView progressText,
      @NonNull LinearLayout buttonGroup, @NonNull M4BButton buttonFirst, @NonNull M4BButton buttonSecond) {
    this.rootView = rootView;
    this.tag = tag;
    this.title = title;
    this.subTitle = subTitle;
    this.progressGroup = progressGroup;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.buttonGroup = buttonGroup;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicListCellItemOnboardingStatusBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to that view's id, so a break from any check leaves the
    // missing view's id for the error after the block.
    missingId: {
      id = R.id.tag;
      MuxTag tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      MuxTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.progress_group;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // If a view with this id exists but is not a MissionProgressBar, the cast at this assignment
      // throws instead of yielding null.
      id = R.id.progress_bar;
      MissionProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      MuxTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      // The two buttons are looked up last, first then second. A layout missing only buttonSecond
      // fails after the other eight views are found.
      id = R.id.button_first;
      M4BButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      M4BButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      return new DynamicListCellItemOnboardingStatusBinding(rootView, tag, title, subTitle, progressGroup,
          progressBar, progressText, buttonGroup, buttonFirst, buttonSecond);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
