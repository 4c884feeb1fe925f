/*
 * Draws a white rounded-rectangle card outline, sized to the view's width with a 1.58 width/height
 * ratio and centered vertically. Each measure rebuilds the outline path and camera distance from
 * the new size, and each draw strokes that stored path. The estimate getters repeat the same
 * geometry and return zero until the view has a size.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.ixrerex.commons.utils.DrawingUtil
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.gui.DrawView
import kotlin.math.cos

class CardOverlayView : DrawView, DrawView.DrawViewInterface {

	constructor(context: Context) : this(context, null)
	constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
	constructor(context: Context, set: AttributeSet?, style: Int) : super(context, set, style) {
		// Registering itself sends the DrawView measure and draw callbacks to the overrides below.
		setDrawViewInterface(this)

		cornerRadius = dpToPx(16, context)
		borderStroke = dpToPx(6, context)
		borderPaint.color = Color.WHITE
		borderPaint.style = Paint.Style.STROKE
		borderPaint.isDither = true
		borderPaint.strokeJoin = Paint.Join.ROUND
		borderPaint.strokeCap = Paint.Cap.ROUND
		borderPaint.isAntiAlias = true
		borderPaint.strokeWidth = borderStroke.toFloat()
	}

	private var borderPath: Path = Path()

	/**
	 * Rotation about the X axis in degrees; getEstimatedHeight uses its cosine.
	 */
	var tilt: Float
		get() = rotationX
		set(tiltAngle) {
			rotationX = tiltAngle
		}

	/**
	 * The card width without the stroke on both sides, the same value onDrawViewMeasure uses.
	 */
	fun getEstimatedWidth(): Int {
		return if (this.width != 0 && this.height != 0) {
			this.width - (borderStroke * 2)
		} else
			0
	}

	//estimated camera distance
	fun getEstimatedCameraDistance(): Float {
		return if (this.width != 0 && this.height != 0) {
			this.width * 10.0f
		} else
			0.0f
	}

	private var borderPaint: Paint = Paint()
	private var cornerRadius = 0
	private var borderStroke = 0

	/**
	 * Bottom edge of the tilted card: with card width 948, cardHeight is 600; at 60 degrees cos
	 * gives 300, so a 1000-high view returns 500 + 150 = 650.
	 */
	fun getEstimatedHeight(): Int {
		return if (this.width != 0 && this.height != 0) {
			val cardHeight = (getEstimatedWidth() / 1.58f).toInt()
			val cardBorderHeightAndTiltConsideration =
					(cardHeight * cos(Math.toRadians(rotationX.toDouble()))).toInt()
			val centeredHeight = this.height / 2 + cardBorderHeightAndTiltConsideration / 2
			centeredHeight
		} else
			0
	}

	override fun onDrawViewDraw(canvas: Canvas) {
		// The path stays empty until the first measure, so nothing is drawn before layout.
		if (!borderPath.isEmpty) {
			canvas.drawPath(borderPath, borderPaint)
		}
	}

	override fun onDrawViewMeasure(width: Int, height: Int) {
		val cardWidth = width - (borderStroke * 2)
		val cardHeight = (cardWidth / 1.58f).toInt()
		// 1.58 is the width/height ratio of the card outline
		val top = (height - cardHeight) / 2
		val rect = Rect(borderStroke,
				top,
				cardWidth + borderStroke,
				top + cardHeight)
		borderPath = DrawingUtil.createRectWithRoundedCornersAsPath(rect, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
		cameraDistance = width * 10.0f
	}

	override fun addChildren(rootview: ViewGroup) {
		//not used
	}

	/**
	 * The new color is used the next time the outline is drawn.
	 */
	fun setBorderColor(color: Int) {
		borderPaint.color = color
	}
}
