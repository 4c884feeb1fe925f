/*
 * Reserves and paints vertical gaps between RecyclerView items from a MarginSpec stored as a view
 * tag under TagIds.margin_spec. Cells call Companion.setMargin while binding. getItemOffsets then
 * turns the tag into top or bottom offsets. onDraw visits each attached child that carries a tag
 * and fills those gaps: first a transparent band for size, then a colored band for thickness. A
 * view with no tag, or whose tag is not a MarginSpec, gets no offset and no drawing, so setting
 * the tag to null removes the gap.
 */
package com.selralin.seller.business.dynamiclist.ui.section;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import tags.TagIds;
import com.selralin.seller.base.design.res.ThemeColors;

import g.d.m.a.a.b.g.i_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One shared TagHelper instance, used by the cells through setMargin and by onDraw through
     * hasTag.
     */
    public static final TagHelper Companion = new TagHelper((DefaultConstructorMarker) null);
    /**
     * One Paint is reused for every rectangle; its color is reset before each drawRect, so one
     * band's color never carries into the next.
     */
    private final Paint paint;

    /**
     * Immutable description of one item's gaps. size, sizeSide and showSize describe the spacing
     * band; thickness, thicknessSide, showThickness and color describe the colored band. A side of
     * 48 means above the view, and drawing treats any other value as below.
     */
    public static final class MarginSpec {
        private final int color;
        private final int size;
        private final int sizeSide;
        private final boolean showSize;
        private final boolean showThickness;
        private final int thickness;
        private final int thicknessSide;

        /**
         * Every mask bit is set (127), so all seven fields take the defaults listed in the masked
         * constructor.
         */
        public MarginSpec() {
            this(0, 0, 0, 0, false, false, 0, 127, (DefaultConstructorMarker) null);
        }

        public final int getColor() {
            return this.color;
        }

        public final int getThicknessSide() {
            return this.thicknessSide;
        }

        public final int getThickness() {
            return this.thickness;
        }

        public final int getSize() {
            return this.size;
        }

        public final int getSizeSide() {
            return this.sizeSide;
        }

        public final boolean getShowThickness() {
            return this.showThickness;
        }

        public final boolean getShowSize() {
            return this.showSize;
        }

        /**
         * Each set bit of mask replaces one argument with a default: 1 size→0, 2 thicknessSide→80,
         * 4 sizeSide→80, 8 thickness→1, 16 showThickness→false, 32 showSize→false, 64
         * color→section_background. The cells pass 90 (64+16+8+2), so they keep size, sizeSide 48
         * and showSize true. Thickness becomes 1, thicknessSide 80, showThickness false, and color
         * the theme background.
         */
        public MarginSpec(int size, int thicknessSide, int sizeSide, int thickness, boolean showThickness, boolean showSize, int color, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0 : size, (mask & 2) != 0 ? 80 : thicknessSide, (mask & 4) != 0 ? 80 : sizeSide, (mask & 8) != 0 ? 1 : thickness, (mask & 16) != 0 ? false : showThickness, (mask & 32) != 0 ? false : showSize, (mask & 64) != 0 ? ThemeColors.section_background : color);
        }

        public MarginSpec(int size, int thicknessSide, int sizeSide, int thickness, boolean showThickness, boolean showSize, int color) {
            this.size = size;
            this.thicknessSide = thicknessSide;
            this.sizeSide = sizeSide;
            this.thickness = thickness;
            this.showThickness = showThickness;
            this.showSize = showSize;
            this.color = color;
        }
    }

    public static final class TagHelper {
        private TagHelper() {
        }

        public TagHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only checks that the tag is non-null; drawMargins still checks the tag's type.
         */
        private final boolean hasTag(View view) {
            return view.getTag(TagIds.margin_spec) != null;
        }

        /**
         * Passing null removes the spec, which drops both the offset and the painted bands on the
         * next layout and draw.
         */
        public final void setMargin(View view, MarginSpec marginSpec) {
            view.setTag(TagIds.margin_spec, marginSpec);
        }
    }

    public MarginItemDecoration() {
        this.paint = new Paint();
    }

    private final void drawMargins(Canvas canvas, View view) {
        MarginSpec marginSpec;
        // The type check skips any other object stored under the same tag id.
        Object tag = view.getTag(TagIds.margin_spec);
        if (tag instanceof MarginSpec) {
            marginSpec = (MarginSpec) tag;
        } else {
            marginSpec = null;
        }
        if (marginSpec != null) {
            int left = view.getLeft();
            int right = view.getRight();
            int top;
            int bottom;
            if (marginSpec.getShowSize()) {
                // The band sits in the space getItemOffsets reserved. For side 48 it ends at the
                // view's top edge; otherwise it starts at the bottom edge. For example, top 200
                // with size 36 gives a band from 164 to 200.
                if (marginSpec.getSizeSide() == 48) {
                    top = view.getTop() - marginSpec.getSize();
                } else {
                    top = view.getBottom();
                }
                bottom = top + marginSpec.getSize();
                // Color 0 is fully transparent, so the size band leaves the gap showing whatever
                // is behind the list.
                this.paint.setColor(0);
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
            // Drawn after the size band, so the colored band lies on top where both use the same
            // side.
            if (marginSpec.getShowThickness()) {
                if (marginSpec.getThicknessSide() == 48) {
                    top = view.getTop() - marginSpec.getThickness();
                } else {
                    top = view.getBottom();
                }
                bottom = top + marginSpec.getThickness();
                Paint paint2 = this.paint;
                Context context = view.getContext();
                // The color is resolved against the child's context on every draw, not stored in
                // the spec.
                paint2.setColor(i_2.d(context, marginSpec.getColor()).intValue());
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        MarginSpec marginSpec;
        Object tag = view.getTag(TagIds.margin_spec);
        if (tag instanceof MarginSpec) {
            marginSpec = (MarginSpec) tag;
        } else {
            marginSpec = null;
        }
        if (marginSpec != null) {
            // Left and right stay 0; only vertical space is reserved.
            int top = 0;
            int bottom = 0;
            if (marginSpec.getShowSize()) {
                if (marginSpec.getSizeSide() == 48) {
                    top = marginSpec.getSize();
                } else {
                    bottom = marginSpec.getSize();
                }
            }
            if (marginSpec.getShowThickness()) {
                // When size and thickness use the same side, the larger value wins, because both
                // bands start at the same edge and overlap. For example, size 36 above plus
                // thickness 1 above gives a top offset of 36. Thickness only adds an offset for
                // sides 48 and 80.
                if (marginSpec.getThicknessSide() == 48 && top < marginSpec.getThickness()) {
                    top = marginSpec.getThickness();
                }
                if (marginSpec.getThicknessSide() == 80 && bottom < marginSpec.getThickness()) {
                    bottom = marginSpec.getThickness();
                }
            }
            // rect is only written for tagged views; untagged views leave it as passed in.
            rect.set(0, top, 0, bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // onDraw paints before the children, so the bands appear in the gaps between items and
        // never over item content.
        super.onDraw(canvas, recyclerView, state);
        // Only currently attached children are visited, so bands are drawn for on-screen rows
        // only.
        Iterator<View> it = ViewGroupKt.getChildren(recyclerView).iterator();
        while (it.hasNext()) {
            View next = it.next();
            if (Companion.hasTag(next)) {
                drawMargins(canvas, next);
            }
        }
    }
}
