/*
 * Shows an order summary card in a chat conversation. OrderCardInfo carries the texts, the image
 * URLs and an unavailable flag, and setData writes them into the view binding inflated by the
 * constructor, loading the images through Fresco with rounded left corners. Loading state is
 * handled apart from data: setSkeletonLoading swaps the whole card for a skeleton, while the
 * title, status and bottom-tip setters toggle single rows together with their placeholders.
 * resetSimpleInfo and applyTitleStyle change the info block's layout and look, but setData sets
 * subtitle and bottom-line visibility again from their text, so a later setData undoes
 * resetSimpleInfo's hiding for non-empty text.
 */
package com.selralin.seller.business.chatting.conversation_detail.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageSimpleInfoBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeOrderInfoCardBinding;
import app.image3.FrescoLoadKt;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import app.image3.ImageOptions;
import com.facebook.drawee.generic.RoundingParams;
import muxres.MuxColor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OrderInfoCard extends FrameLayout {
    /**
     * Immutable value passed to setData; equals and hashCode cover all eight fields, so two infos
     * with the same texts, URL list and flag compare equal.
     */
    public static final class OrderCardInfo {
        private final String bottomTip;
        private final String contentBottomName;
        private final String contentCenterName;
        private final String contentName;
        /**
         * Image URLs handed unchanged to the image loader; the mask constructor defaults this to
         * an empty list.
         */
        private final List<String> img;
        private final String status;
        private final String title;
        /**
         * When true, setData shows the unavailable-tips view inside the info block, otherwise it
         * is gone.
         */
        private final boolean unavaliableTips;

        /**
         * Mask 255 has all eight low bits set, so every field takes its default: empty strings, an
         * empty list and false.
         */
        public OrderCardInfo() {
            this(null, null, null, null, null, null, null, false, 255, null);
        }

        public OrderCardInfo(String title, String status, List<String> imgs, String contentName, String contentCenterName, String contentBottomName, String bottomTip, boolean unavaliableTips) {
            this.title = title;
            this.status = status;
            this.img = imgs;
            this.contentName = contentName;
            this.contentCenterName = contentCenterName;
            this.contentBottomName = contentBottomName;
            this.bottomTip = bottomTip;
            this.unavaliableTips = unavaliableTips;
        }

        // Uses the default for every argument whose bit is set in the mask.
        public OrderCardInfo(String title, String status, List<String> imgs, String contentName, String contentCenterName, String contentBottomName, String bottomTip, boolean unavaliableTips, int mask, DefaultConstructorMarker marker) {
            // For example mask 5 (bits 1 and 4) replaces title with "" and imgs with an empty
            // list, while the other six arguments are kept as passed.
            this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : status, (mask & 4) != 0 ? CollectionsKt.emptyList() : imgs, (mask & 8) != 0 ? "" : contentName, (mask & 16) != 0 ? "" : contentCenterName, (mask & 32) != 0 ? "" : contentBottomName, (mask & 64) != 0 ? "" : bottomTip, (mask & 128) != 0 ? false : unavaliableTips);
        }

        public final String getBottomTip() {
            return this.bottomTip;
        }

        public final String getContentBottomName() {
            return this.contentBottomName;
        }

        public final String getContentCenterName() {
            return this.contentCenterName;
        }

        public final String getContentName() {
            return this.contentName;
        }

        public final List<String> getImg() {
            return this.img;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getTitle() {
            return this.title;
        }

        public final boolean getUnavaliableTips() {
            return this.unavaliableTips;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof OrderCardInfo)) {
                return false;
            }
            OrderCardInfo orderCardInfo = (OrderCardInfo) object;
            // Intrinsics.areEqual counts two nulls as equal, and List.equals compares element by
            // element in order, so the same URLs in another order make two infos unequal.
            if (!Intrinsics.areEqual(this.title, orderCardInfo.title) || !Intrinsics.areEqual(this.status, orderCardInfo.status) || !Intrinsics.areEqual(this.img, orderCardInfo.img) || !Intrinsics.areEqual(this.contentName, orderCardInfo.contentName) || !Intrinsics.areEqual(this.contentCenterName, orderCardInfo.contentCenterName) || !Intrinsics.areEqual(this.contentBottomName, orderCardInfo.contentBottomName) || !Intrinsics.areEqual(this.bottomTip, orderCardInfo.bottomTip) || this.unavaliableTips != orderCardInfo.unavaliableTips) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the seven reference fields with the usual multiplier 31 in
            // declaration-independent fixed order (title first, bottomTip last); each hashCode
            // call needs its field to be non-null.
            int result = ((((((this.title.hashCode() * 31 + this.status.hashCode()) * 31 + this.img.hashCode()) * 31 + this.contentName.hashCode()) * 31 + this.contentCenterName.hashCode()) * 31 + this.contentBottomName.hashCode()) * 31 + this.bottomTip.hashCode()) * 31;
            // The flag is 1 for true and 0 for false and is added as the last term of the fold.
            int flag = this.unavaliableTips ? 1 : 0;
            if (flag != 0) {
                flag = 1;
            }
            return result + flag;
        }

        @Override
        public String toString() {
            return "CardInfo(title=" + this.title + ", status=" + this.status + ", img=" + this.img + ", contentName=" + this.contentName + ", contentCenterName=" + this.contentCenterName + ", contentBottomName=" + this.contentBottomName + ", bottomTip=" + this.bottomTip + ", unavaliableTips=" + this.unavaliableTips + ')';
        }
    }

    /**
     * Assigned once in the constructor; every setter reaches the child views only through it.
     */
    private ChatMessageTypeOrderInfoCardBinding binding;

    public OrderInfoCard(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only the defStyleAttr bit, so the given attributeSet is kept and
        // defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public OrderInfoCard(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as parent attaches the layout's views into this FrameLayout before
        // any setter can run.
        ChatMessageTypeOrderInfoCardBinding binding = ChatMessageTypeOrderInfoCardBinding.inflate(LayoutInflater.from(context), this);
        this.binding = binding;
    }

    /**
     * Nothing is cleared first; each call overwrites every text and the four info-line
     * visibilities, so calling it again with new info leaves no earlier text behind.
     */
    public void setData(OrderCardInfo orderCardInfo) {
        this.binding.title.setText(orderCardInfo.title);
        this.binding.titleStatus.setText(orderCardInfo.status);
        this.binding.simpleInfo.infoSubTitle.setText(orderCardInfo.contentCenterName);
        FrescoImageView frescoImageView = this.binding.simpleInfo.image;
        ImageOptions.Companion companion = ImageOptions.Companion;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // The whole list goes to the loader, including the empty list the default constructor
        // gives.
        builder.setUrls(orderCardInfo.img);
        // Both radii are 4dp converted with system metrics, not this view's
        // context. In fromCornersRadii order this rounds the top-left and bottom-left corners
        // only.
        builder.setRoundParams(RoundingParams.fromCornersRadii(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics()), 0.0f, 0.0f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics())));
        FrescoLoadKt.loadWithOptions(frescoImageView, builder.build());
        this.binding.simpleInfo.infoBottom.setText(orderCardInfo.contentBottomName);
        this.binding.simpleInfo.infoTitle.setText(orderCardInfo.contentName);
        // isEmpty is true for null or "", so XOR with true shows the line only for text of length
        // one or more; for example contentName "" hides infoTitle.
        this.binding.simpleInfo.infoTitle.setVisibility(TextUtils.isEmpty(orderCardInfo.contentName) ^ true ? View.VISIBLE : View.GONE);
        this.binding.simpleInfo.infoSubTitle.setVisibility(TextUtils.isEmpty(orderCardInfo.contentCenterName) ^ true ? View.VISIBLE : View.GONE);
        this.binding.simpleInfo.infoBottom.setVisibility(TextUtils.isEmpty(orderCardInfo.contentBottomName) ^ true ? View.VISIBLE : View.GONE);
        // Title, status and bottom tip only get text here; their visibility is left to the loading
        // setters below.
        this.binding.simpleInfo.unavailableTips.setVisibility(orderCardInfo.unavaliableTips ? View.VISIBLE : View.GONE);
        this.binding.bottomTip.setText(orderCardInfo.bottomTip);
    }

    public void setSkeletonLoading(boolean loading) {
        // The skeleton and the real content always get opposite states, so exactly one of them is
        // visible.
        this.binding.cardSkeleton.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.cardContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Restyles infoBottom, not the title view, with the highlight text color and font code 62.
     */
    public final void applyTitleStyle() {
        MuxTextView muxTextView = this.binding.simpleInfo.infoBottom;
        muxTextView.setTextColorRes(MuxColor.highlightText);
        muxTextView.setMuxFont(62);
    }

    /**
     * Limits infoTitle to two lines and hides the subtitle and bottom line; a later setData shows
     * them again when their text is non-empty.
     */
    public final void resetSimpleInfo() {
        ChatMessageSimpleInfoBinding chatMessageSimpleInfoBinding = this.binding.simpleInfo;
        chatMessageSimpleInfoBinding.infoTitle.setMaxLines(2);
        chatMessageSimpleInfoBinding.infoSubTitle.setVisibility(View.GONE);
        chatMessageSimpleInfoBinding.infoBottom.setVisibility(View.GONE);
    }

    /**
     * Untyped entry point; a non-null argument that is not an OrderCardInfo throws
     * ClassCastException at the cast.
     */
    public void setData(Object obj) {
        setData((OrderCardInfo) obj);
    }

    /**
     * Gives the title and its skeleton the same visibility, then does the same for the status row
     * through setTitleLoading.
     */
    public final void setOrderInfoLoading(boolean loading) {
        this.binding.title.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.titleSkeleton.setVisibility(loading ? View.VISIBLE : View.GONE);
        setTitleLoading(loading);
    }

    public final void setOrderInfoTipsLoading(boolean loading) {
        this.binding.bottomTip.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The bottom tip and its skeleton share one visibility, shown for true and gone for false.
        this.binding.bottomTipSkeleton.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setTitleLoading(boolean loading) {
        this.binding.titleStatus.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.skeletonStatus.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public /* synthetic */ OrderInfoCard(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bits 2 and 4 replace attributeSet with null and defStyleAttr with 0; context has no
        // default bit and is always passed through.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
