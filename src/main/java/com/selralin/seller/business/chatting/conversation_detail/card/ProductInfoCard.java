/*
 * Shows a product summary card in a chat conversation. ProductCardInfo carries a title, two
 * further text lines, a single image URL and an unavailable flag, and setData writes them into the
 * binding inflated by the constructor. The one URL is wrapped in a one-element list for the Fresco
 * loader and drawn with rounded top corners. setSkeletonLoading swaps the whole card for a
 * skeleton placeholder; unlike the order card there are no per-row loading setters and no hiding
 * of lines by empty text.
 */
package com.selralin.seller.business.chatting.conversation_detail.card;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeProductInfoCardBinding;
import app.image3.FrescoLoadKt;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import app.image3.ImageOptions;
import com.facebook.drawee.generic.RoundingParams;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductInfoCard extends FrameLayout {
    /**
     * Immutable value passed to setData; equals and hashCode cover all five fields.
     */
    public static final class ProductCardInfo {
        private final String bottomName;
        private final String centerName;
        private final String image;
        private final String title;
        private final boolean unavaliableTips;

        public ProductCardInfo() {
            // Mask 31 sets bits 1 through 16, so all four strings default to "" and the flag to
            // false.
            this(null, null, null, null, false, 31, null);
        }

        public ProductCardInfo(String title, String centerName, String bottomName, String image, boolean unavaliableTips) {
            this.title = title;
            this.centerName = centerName;
            this.bottomName = bottomName;
            this.image = image;
            this.unavaliableTips = unavaliableTips;
        }

        // Uses the default for every argument whose bit is set in the mask.
        public ProductCardInfo(String title, String centerName, String bottomName, String image, boolean unavaliableTips, int mask, DefaultConstructorMarker marker) {
            // For example mask 8 replaces only image with "" and keeps the other four arguments as
            // passed.
            this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : centerName, (mask & 4) != 0 ? "" : bottomName, (mask & 8) != 0 ? "" : image, (mask & 16) != 0 ? false : unavaliableTips);
        }

        public final String getBottomName() {
            return this.bottomName;
        }

        public final String getCenterName() {
            return this.centerName;
        }

        public final String getImage() {
            return this.image;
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
            if (!(object instanceof ProductCardInfo)) {
                return false;
            }
            ProductCardInfo productCardInfo = (ProductCardInfo) object;
            if (!Intrinsics.areEqual(this.title, productCardInfo.title) || !Intrinsics.areEqual(this.centerName, productCardInfo.centerName) || !Intrinsics.areEqual(this.bottomName, productCardInfo.bottomName) || !Intrinsics.areEqual(this.image, productCardInfo.image) || this.unavaliableTips != productCardInfo.unavaliableTips) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same fold with multiplier 31 over the four strings in order title, centerName,
            // bottomName, image; each must be non-null for its hashCode call.
            int result = (((this.title.hashCode() * 31 + this.centerName.hashCode()) * 31 + this.bottomName.hashCode()) * 31 + this.image.hashCode()) * 31;
            // The flag adds 1 for true and 0 for false as the final term.
            int flag = this.unavaliableTips ? 1 : 0;
            if (flag != 0) {
                flag = 1;
            }
            return result + flag;
        }

        @Override
        public String toString() {
            return "CardInfo(title=" + this.title + ", centerName=" + this.centerName + ", bottomName=" + this.bottomName + ", image=" + this.image + ", unavaliableTips=" + this.unavaliableTips + ')';
        }
    }

    private ChatMessageTypeProductInfoCardBinding binding;

    public ProductInfoCard(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only the defStyleAttr bit, so attributeSet is kept and defStyleAttr becomes
        // 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ProductInfoCard(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as parent attaches the layout into this FrameLayout before setData
        // or setSkeletonLoading can run.
        ChatMessageTypeProductInfoCardBinding binding = ChatMessageTypeProductInfoCardBinding.inflate(LayoutInflater.from(context), this);
        this.binding = binding;
    }

    /**
     * Overwrites every text and the unavailable-tips visibility on each call; bottomName and
     * centerName stay visible even when empty.
     */
    public void setData(ProductCardInfo productCardInfo) {
        this.binding.bottomName.setText(productCardInfo.bottomName);
        FrescoImageView frescoImageView = this.binding.image;
        ImageOptions.Companion companion = ImageOptions.Companion;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // Always a one-element list, whatever the image string holds.
        builder.setUrls(CollectionsKt.listOf(productCardInfo.image));
        // fromCornersRadii takes top-left, top-right, bottom-right, bottom-left, so only the top
        // two corners get 8dp; at a system density of 2.0 that is 16 pixels.
        builder.setRoundParams(RoundingParams.fromCornersRadii(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics()), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics()), 0.0f, 0.0f));
        FrescoLoadKt.loadWithOptions(frescoImageView, builder.build());
        this.binding.title.setText(productCardInfo.title);
        this.binding.centerName.setText(productCardInfo.centerName);
        View unavailableTipsView = this.binding.unavailableTips;
        unavailableTipsView.setVisibility(productCardInfo.unavaliableTips ? View.VISIBLE : View.GONE);
    }

    public void setSkeletonLoading(boolean loading) {
        this.binding.cardSkeleton.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Skeleton and content always get opposite states, so exactly one of them is visible.
        this.binding.cardContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Untyped entry point; a non-null argument that is not a ProductCardInfo throws
     * ClassCastException at the cast.
     */
    public void setData(Object obj) {
        setData((ProductCardInfo) obj);
    }

    public /* synthetic */ ProductInfoCard(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bits 2 and 4 replace attributeSet with null and defStyleAttr with 0; context is always
        // passed through.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
