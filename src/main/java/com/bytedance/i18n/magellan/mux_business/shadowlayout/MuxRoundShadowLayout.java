/*
 * Makes a FrameLayout that draws its own background: a filled rounded rectangle with a drop
 * shadow, rendered into a bitmap. initAttributes reads per-corner radii, shadow radius, color and
 * offset, and fill color, then widens the padding on each side by the shadow radius plus the
 * absolute offset so children sit inside the shape. Once the view has a size and the shadow radius
 * is positive, onSizeChanged or a shadow setter calls updateBackground, which renders through
 * createShadowBitmap and installs the result. The rect, path and paint are shared across renders,
 * so initAttributes must run before any render.
 */
package com.bytedance.i18n.magellan.mux_business.shadowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils;

import res.ColorRes;
import res.Styleable;

public class MuxRoundShadowLayout extends FrameLayout {

    /**
     * Eight values, an x/y radius pair per corner, ordered top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private float[] radii;
    private Paint paint;
    private RectF rect;

    private float shadowRadius = 0;
    private int shadowColor = 0x33000000;
    private float shadowDx = 0, shadowDy = 0;
    private Path path;
    private int fillColor;

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }


    public void setShadowDy(float shadowDy) {
        float oldDy = this.shadowDy;
        this.shadowDy = shadowDy;
        // The current dx is passed as the old one, so only the top and bottom padding change.
        applyShadowChange(shadowRadius, shadowDx, oldDy);
    }

    public void setShadowRadius(float shadowRadius) {
        float oldRadius = this.shadowRadius;
        this.shadowRadius = shadowRadius;
        applyShadowChange(oldRadius, shadowDx, shadowDy);
    }

    /**
     * Removes the old shadow inset from each side and adds the new one, so any padding given by
     * the user is kept. Example: radius 8 and dx 0 give an inset of 8; changing the radius to 12
     * turns a left padding of 20 into 20 - 8 + 12 = 24.
     */
    private void applyShadowChange(float oldRadius, float oldDx, float oldDy) {
        setPadding(
                getPaddingLeft() - (int) (oldRadius + Math.abs(oldDx)) + (int) (shadowRadius + Math.abs(shadowDx)),
                getPaddingTop() - (int) (oldRadius + Math.abs(oldDy)) + (int) (shadowRadius + Math.abs(shadowDy)),
                getPaddingRight() - (int) (oldRadius + Math.abs(oldDx)) + (int) (shadowRadius + Math.abs(shadowDx)),
                getPaddingBottom() - (int) (oldRadius + Math.abs(oldDy)) + (int) (shadowRadius + Math.abs(shadowDy))
        );
        // If the radius drops to 0, no new bitmap is made and the previously set background stays.
        if (getWidth() > 0 && getHeight() > 0 && shadowRadius > 0) {
            updateBackground(getWidth(), getHeight());
        }
    }


    public MuxRoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public MuxRoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuxRoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The bitmap covers the whole view. The shape is the padded area shrunk again by |dx| on the
     * left and right and by |dy| on the top and bottom. Example: width 100, padding 10 and dx 4
     * give left 14 and right 86.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float shadowRadius, float dx, float dy, int shadowColor, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rect.set(
                getPaddingLeft(),
                getPaddingTop(),
                shadowWidth - getPaddingRight() ,
                shadowHeight - getPaddingBottom()

        );

        // Both signs shrink both edges equally, so the shape stays centered and only the shadow
        // layer's offset moves the shadow.
        if (dy > 0) {
            rect.top += dy;
            rect.bottom -= dy;
        } else if (dy < 0) {
            rect.top += Math.abs(dy);
            rect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            rect.left += dx;
            rect.right -= dx;
        } else if (dx < 0) {
            rect.left += Math.abs(dx);
            rect.right -= Math.abs(dx);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        // In the layout editor preview the shape is drawn without a shadow.
        if (!isInEditMode()) {
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        // The path is reused, so it is reset here; without that, shapes from earlier renders would
        // pile up.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);


        return bitmap;
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        float topLeftCornerRadius = 0;
        float topRightCornerRadius = 0;
        float bottomRightCornerRadius = 0;
        float bottomLeftCornerRadius = 0;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.MuxRoundShadowLayout);
            // cornerRadius is the fallback for each corner, and a per-corner attribute overrides
            // it. Without attrs, every radius is 0, shadowColor keeps its field default and
            // fillColor stays 0.
            float cornerRadius = typedArray.getDimension(Styleable.MuxRoundShadowLayout_cornerRadius, 0);
            topLeftCornerRadius = typedArray.getDimension(Styleable.MuxRoundShadowLayout_topLeftCornerRadius, cornerRadius);
            topRightCornerRadius = typedArray.getDimension(Styleable.MuxRoundShadowLayout_topRightCornerRadius, cornerRadius);
            bottomLeftCornerRadius = typedArray.getDimension(Styleable.MuxRoundShadowLayout_bottomLeftCornerRadius, cornerRadius);
            bottomRightCornerRadius = typedArray.getDimension(Styleable.MuxRoundShadowLayout_bottomRightCornerRadius, cornerRadius);

            // The radius is read as a whole pixel size, while the offsets stay float dimensions.
            shadowRadius = typedArray.getDimensionPixelSize(Styleable.MuxRoundShadowLayout_shadowRadius, 0);
            shadowColor = typedArray.getColor(Styleable.MuxRoundShadowLayout_shadowColor, 0x33000000);
            fillColor = typedArray.getColor(Styleable.MuxRoundShadowLayout_fillColor, 0);

            shadowDx = typedArray.getDimension(Styleable.MuxRoundShadowLayout_shadowDx, 0);
            shadowDy = typedArray.getDimension(Styleable.MuxRoundShadowLayout_shadowDy, 0);
            typedArray.recycle();
        }
        radii = new float[8];
        radii[0] = topLeftCornerRadius;
        radii[1] = topLeftCornerRadius;
        radii[2] = topRightCornerRadius;
        radii[3] = topRightCornerRadius;
        radii[4] = bottomRightCornerRadius;
        radii[5] = bottomRightCornerRadius;
        radii[6] = bottomLeftCornerRadius;
        radii[7] = bottomLeftCornerRadius;

        rect = new RectF();
        path = new Path();
        paint = new Paint();

        // Reserve room around the content for the shadow and its offset.
        setPadding(
                (int) (shadowRadius + Math.abs(shadowDx) + getPaddingLeft()),
                (int) (shadowRadius + Math.abs(shadowDy) + getPaddingTop()),
                (int) (shadowRadius + Math.abs(shadowDx) + getPaddingRight()),
                (int) (shadowRadius + Math.abs(shadowDy) + getPaddingBottom())
        );
    }

    /**
     * Only the set minimum is used, so the shadow bitmap's own size never raises the measured
     * minimum, as the default background-based rule would.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return getMinimumHeight();
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return getMinimumWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a shadow radius of 0 no bitmap is made, and the view keeps whatever background it
        // already had.
        if (w > 0 && h > 0 && shadowRadius > 0) {
            updateBackground(w, h);
        }
    }

    private void updateBackground(int w, int h) {
        // Fall back to the themed default fill color, or white, when none was set.
        if (fillColor == 0) {
            Integer color = MuxResourceUtils.resolveColor(getContext(), ColorRes.defaultBackground);
            fillColor = (color == null ? 0xFFFFFFFF : color);
        }
        // A new bitmap is allocated on every size or shadow change.
        Bitmap bitmap = createShadowBitmap(w,h,shadowRadius,shadowDx,shadowDy,shadowColor,fillColor);
        setBackground(new BitmapDrawable(getResources(),bitmap));

    }
    /**
     * Sets all four corners to one radius but does not redraw; the change shows at the next
     * updateBackground.
     */
    public void setRadius(float radius) {
        if (radii == null || radii.length != 8) {
            radii = new float[8];
        }
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = radius;
        radii[5] = radius;
        radii[6] = radius;
        radii[7] = radius;
    }
}
