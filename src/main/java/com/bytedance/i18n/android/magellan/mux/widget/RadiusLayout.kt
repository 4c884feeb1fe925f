/*
 * Clips a FrameLayout's own drawing and its children to a rounded rectangle with per-corner radii,
 * taken from XML attributes or setters. It can also draw a solid or dashed stroke over the
 * children along the same outline. The path is rebuilt from the current size on each draw, so
 * resizing needs no extra call.
 */
package com.bytedance.i18n.android.magellan.mux.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.tools.ImBridge
import resources.MuxStyleable

class RadiusLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Eight values, as x/y pairs in addRoundRect order: top-left, top-right, bottom-right,
   * bottom-left. setRadii sets it during init.
   */
  private lateinit var radiusArray: FloatArray

  private var strokePaint: Paint? = null
  private var strokeVisible = true
  private var hasStroke = false

  private val rect = RectF()
  private val clipPath = Path()

  init {
    val typedArray = context.obtainStyledAttributes(
      attrs,
      MuxStyleable.RadiusLayout,
      defStyleAttr,
      0,
    )

    // radius is the fallback for each corner. Example: radius 8dp with topLeftRadius 0 leaves only
    // the top-left corner square.
    val r0 = typedArray.getDimension(MuxStyleable.RadiusLayout_radius, 0f)
    val lt = typedArray.getDimension(MuxStyleable.RadiusLayout_topLeftRadius, r0)
    val rt = typedArray.getDimension(MuxStyleable.RadiusLayout_topRightRadius, r0)
    val lb = typedArray.getDimension(MuxStyleable.RadiusLayout_bottomLeftRadius, r0)
    val rb = typedArray.getDimension(MuxStyleable.RadiusLayout_bottomRightRadius, r0)

    val color = typedArray.getColor(MuxStyleable.RadiusLayout_strokeColor, Color.BLACK)
    val width = typedArray.getDimensionPixelOffset(MuxStyleable.RadiusLayout_strokeWidth, 0)
    val dash = typedArray.getDimensionPixelOffset(MuxStyleable.RadiusLayout_strokeDash, 0)
    val gap = typedArray.getDimensionPixelOffset(MuxStyleable.RadiusLayout_strokeGap, 0)

    setRadii(lt, rt, lb, rb)
    setStroke(color, width, dash, gap)

    typedArray.recycle()
  }

  private fun clipToRadii(canvas: Canvas) {
    // rect and clipPath are shared with drawStroke, so no new objects are allocated per frame.
    rect.set(0f, 0f, width.toFloat(), height.toFloat())
    clipPath.reset()
    clipPath.addRoundRect(rect, radiusArray, Path.Direction.CW)
    canvas.clipPath(clipPath)
  }

  private fun drawStroke(canvas: Canvas) {
    val paint = strokePaint ?: return
    rect.set(0f, 0f, width.toFloat(), height.toFloat())
    clipPath.reset()
    clipPath.addRoundRect(rect, radiusArray, Path.Direction.CW)
    canvas.drawPath(clipPath, paint)
  }

  fun setRadii(
    lt: Float,
    rt: Float,
    lb: Float,
    rb: Float,
  ) {
    // RTL mirrors the corners horizontally: lt fills the top-right slot and rt the top-left, while
    // lb goes to bottom-right and rb to bottom-left.
    radiusArray = if (ImBridge.isRtl(context)) {
      floatArrayOf(
        rt, rt,
        lt, lt,
        lb, lb,
        rb, rb
      )
    } else {
      floatArrayOf(
        lt, lt,
        rt, rt,
        rb, rb,
        lb, lb
      )
    }
    invalidate()
  }

  fun setRadius(r: Float) {
    radiusArray = floatArrayOf(
      r, r,
      r, r,
      r, r,
      r, r
    )
    invalidate()
  }

  fun setStroke(
    strokeColor: Int,
    strokeWidth: Int,
    strokeDash: Int,
    strokeGap: Int,
  ) {
    val paint = Paint().apply {
      isAntiAlias = true
      color = strokeColor
      style = Paint.Style.STROKE
      // A dash is used only when both lengths are nonzero. Example: dash 4 and gap 2 give 4px
      // drawn, 2px skipped.
      if (strokeDash != 0 && strokeGap != 0) {
        pathEffect = DashPathEffect(
          floatArrayOf(strokeDash.toFloat(), strokeGap.toFloat()),
          0f
        )
      }
      this.strokeWidth = strokeWidth.toFloat()
    }
    strokePaint = paint
    // The mask keeps only the alpha byte. Example: 0x00FF0000 is fully transparent, so no stroke
    // is drawn.
    hasStroke = (strokeColor and 0xffffff.inv()) != 0 && strokeWidth != 0

    invalidate()
  }

  override fun dispatchDraw(canvas: Canvas) {
    // The clip comes before the children draw, and the stroke after, so it sits over them. The
    // stroke is centred on the clip edge, so only its inner half shows.
    clipToRadii(canvas)
    super.dispatchDraw(canvas)
    if (hasStroke && strokeVisible) drawStroke(canvas)
  }

  override fun draw(canvas: Canvas) {
    // This also rounds the background; dispatchDraw runs inside draw and clips again with the same
    // path.
    clipToRadii(canvas)
    super.draw(canvas)
  }
}
