/*
 * Paints one rounded, divider-colored background behind the RecyclerView's visible items. It spans
 * from the first visible view's top to the last visible view's bottom. On each onDraw it finds
 * those two views through the LinearLayoutManager and measures them by decorated bounds with
 * margins, adjusted by translationY. It then draws a newly built shape into that rectangle. A
 * single Rect field is reused for both measurements.
 */
package com.selralin.seller.business.feedback.list.cell

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dimension.DimensionUtils
import res.ColorIds
import res.ViewIds
import ui.drawable2.MuxShapeScope
import ui.drawable2.muxShape

/** Draws a rounded shape behind the visible question items. */
public class QuestionItemDecoration : RecyclerView.ItemDecoration() {
    private val bounds: Rect = Rect()

    /**
     * Corners use 4dp converted to pixels with the system display metrics, and the fill is the
     * divider color.
     */
    private fun configureDivider(shape: MuxShapeScope): Unit {
      shape.setCornerRadius(DimensionUtils.toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().getDisplayMetrics())).toFloat())
      shape.setSolidColorRes(ColorIds.divider)
    }

    public override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State): Unit {
      super.onDraw(canvas, parent, state)
      // The cast throws ClassCastException if the list uses a different layout manager.
      val layoutManager = parent.getLayoutManager() as LinearLayoutManager
      val top = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
      val bottom = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
      // Drawing needs at least two attached children and both edge views found; otherwise nothing
      // is drawn this frame.
      val hasTownItem = parent.getChildCount() >= 2 && (top != null && bottom != null)
      if (hasTownItem) {
        val isTownItem = bottom.getId() == ViewIds.tailItem
        // The second getDecoratedBoundsWithMargins call overwrites bounds, so shapeTop must be
        // computed before it.
        parent.getDecoratedBoundsWithMargins(top, bounds)
        // Adding translationY makes the shape follow the item's current offset rather than its
        // laid-out position.
        val shapeTop = bounds.top.plus(DimensionUtils.toPixels(top.getTranslationY()))
        parent.getDecoratedBoundsWithMargins(bottom, bounds)
        // When the last visible view has the tailItem id, the shape stops at that view's top,
        // leaving the tail item outside it.
        val rawBottom = if (isTownItem) bounds.top else bounds.bottom
        val shapeBottom = rawBottom.plus(DimensionUtils.toPixels(bottom.getTranslationY()))
        var shapeLeft = 0
        var shapeRight: Int = parent.getWidth()
        // With clipToPadding set, the shape is inset by the horizontal padding and the canvas is
        // clipped to the padded area; otherwise it spans the full width.
        if (parent.getClipToPadding()) {
          shapeLeft = parent.getPaddingLeft()
          shapeRight = parent.getWidth().minus(parent.getPaddingRight())
          canvas.clipRect(shapeLeft, parent.getPaddingTop(), shapeRight, parent.getHeight().minus(parent.getPaddingBottom()))
		  }
        // A new shape and drawable are created on every draw pass.
        val shape = muxShape(::configureDivider)
        val context = parent.getContext()
        val drawable = shape.createDrawable(context)
        drawable.setBounds(shapeLeft, shapeTop, shapeRight, shapeBottom)
        drawable.draw(canvas)
       }
    }
}
