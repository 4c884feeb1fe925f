/*
 * Binds the twenty-two named child views of an already inflated layout whose root is a
 * ConstraintLayout, giving callers typed, non-null fields for icons, text views, containers, an
 * image and a list. Only bind is offered, so the caller inflates the layout elsewhere and passes
 * its root in. bind resolves each child by id in the same order as the fields and stops at the
 * first one that is absent, turning its id into a resource name for the exception. Ids come from
 * both R.id and CacheItem, chosen per view, and each is used only as an int id.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import is.CacheItem;

import com.selralin.seller.R;

public final class VideoCenterTemplatePlayerCoverBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout through the cast in bind, so getRoot can return that type instead of
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView back;

  /**
   * Declared as a plain View, so any view class under this id passes the lookup, while every other
   * field requires its specific subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout relateVideoDetail;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView categoryText;

  @NonNull
  public final MuxTextView durationText;

  @NonNull
  public final MuxTextView likeCountText;

  @NonNull
  public final MuxTextView authorText;

  @NonNull
  public final LinearLayout templateDetailRemake;

  @NonNull
  public final MuxIconView relateVideoListClose;

  /**
   * The binding only stores this reference and configures nothing on it.
   */
  @NonNull
  public final PowerList itemList;

  @NonNull
  public final LinearLayout templateDetail;

  @NonNull
  public final MuxTextView relateVideoDetailVideoMusic;

  @NonNull
  public final MuxTextView relateVideoDetailVideoContent;

  @NonNull
  public final LinearLayout relateVideoList;

  @NonNull
  public final LinearLayout templateDetailSave;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final MuxTextView badgeText;

  @NonNull
  public final MuxTextView statusText;

  @NonNull
  public final MuxTextView timeText;

  @NonNull
  public final MuxTextView viewCountText;

  @NonNull
  public final LinearLayout useTemplate;

  /**
   * Takes every view in field order, so the single call in bind must keep the same argument order;
   * several arguments share a type, such as the many text views and linear layouts, and swapping
   * two of them would still compile.
   */
  private VideoCenterTemplatePlayerCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView back, @NonNull View divider,
      @NonNull LinearLayout relateVideoDetail, @NonNull MuxTextView titleText,
      @NonNull MuxTextView categoryText, @NonNull MuxTextView durationText,
      @NonNull MuxTextView likeCountText, @NonNull MuxTextView authorText,
      @NonNull LinearLayout templateDetailRemake, @NonNull MuxIconView relateVideoListClose,
      @NonNull PowerList itemList, @NonNull LinearLayout templateDetail,
      @NonNull MuxTextView relateVideoDetailVideoMusic, @NonNull MuxTextView relateVideoDetailVideoContent,
      @NonNull LinearLayout relateVideoList, @NonNull LinearLayout templateDetailSave,
      @NonNull ImageView coverImage, @NonNull MuxTextView badgeText,
      @NonNull MuxTextView statusText, @NonNull MuxTextView timeText,
      @NonNull MuxTextView viewCountText, @NonNull LinearLayout useTemplate) {
    this.rootView = rootView;
    this.back = back;
    this.divider = divider;
    this.relateVideoDetail = relateVideoDetail;
    this.titleText = titleText;
    this.categoryText = categoryText;
    this.durationText = durationText;
    this.likeCountText = likeCountText;
    this.authorText = authorText;
    this.templateDetailRemake = templateDetailRemake;
    this.relateVideoListClose = relateVideoListClose;
    this.itemList = itemList;
    this.templateDetail = templateDetail;
    this.relateVideoDetailVideoMusic = relateVideoDetailVideoMusic;
    this.relateVideoDetailVideoContent = relateVideoDetailVideoContent;
    this.relateVideoList = relateVideoList;
    this.templateDetailSave = templateDetailSave;
    this.coverImage = coverImage;
    this.badgeText = badgeText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.viewCountText = viewCountText;
    this.useTemplate = useTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflation happens here; rootView must already contain the whole hierarchy, since each
   * lookup searches the views below it.
   */
  @NonNull
  public static VideoCenterTemplatePlayerCoverBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      // The lookup's result is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException instead of reaching the missing-id path.
      id = R.id.back;
      MuxIconView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if both divider and coverImage were absent, the block exits here with id holding
      // the divider id, so only that name appears in the exception.
      id = CacheItem.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.relate_video_detail;
      LinearLayout relateVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoDetail == null) {
        break missingId;
      }

      id = CacheItem.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.category_text;
      MuxTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = CacheItem.durationText;
      MuxTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.like_count_text;
      MuxTextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = CacheItem.authorText;
      MuxTextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.template_detail_remake;
      LinearLayout templateDetailRemake = ViewBindings.findChildViewById(rootView, id);
      if (templateDetailRemake == null) {
        break missingId;
      }

      id = R.id.relate_video_list_close;
      MuxIconView relateVideoListClose = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoListClose == null) {
        break missingId;
      }

      id = CacheItem.itemList;
      PowerList itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.template_detail;
      LinearLayout templateDetail = ViewBindings.findChildViewById(rootView, id);
      if (templateDetail == null) {
        break missingId;
      }

      id = R.id.relate_video_detail_video_music;
      MuxTextView relateVideoDetailVideoMusic = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoDetailVideoMusic == null) {
        break missingId;
      }

      id = R.id.relate_video_detail_video_content;
      MuxTextView relateVideoDetailVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoDetailVideoContent == null) {
        break missingId;
      }

      id = R.id.relate_video_list;
      LinearLayout relateVideoList = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoList == null) {
        break missingId;
      }

      id = R.id.template_detail_save;
      LinearLayout templateDetailSave = ViewBindings.findChildViewById(rootView, id);
      if (templateDetailSave == null) {
        break missingId;
      }

      id = CacheItem.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = CacheItem.badgeText;
      MuxTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = CacheItem.statusText;
      MuxTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = CacheItem.timeText;
      MuxTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = CacheItem.viewCountText;
      MuxTextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      id = R.id.use_template;
      LinearLayout useTemplate = ViewBindings.findChildViewById(rootView, id);
      if (useTemplate == null) {
        break missingId;
      }

      // The root cast runs last, after all twenty-two lookups succeed; a root of another class
      // throws ClassCastException rather than the exception below.
      return new VideoCenterTemplatePlayerCoverBinding((ConstraintLayout) rootView, back,
          divider, relateVideoDetail, titleText, categoryText, durationText, likeCountText, authorText,
          templateDetailRemake, relateVideoListClose, itemList, templateDetail, relateVideoDetailVideoMusic, relateVideoDetailVideoContent,
          relateVideoList, templateDetailSave, coverImage, badgeText, statusText, timeText, viewCountText,
          useTemplate);
    }
    // Reached only through a break, so id holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing and callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
