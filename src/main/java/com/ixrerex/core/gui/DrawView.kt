package com.ixrerex.core.gui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A view that hands its drawing and its size to its [DrawViewInterface]. */
open class DrawView(context: Context, set: AttributeSet?, style: Int) : View(context, set, style) {

    interface DrawViewInterface {
        fun onDrawViewDraw(canvas: Canvas)

        /** The view's new size. */
        fun onDrawViewMeasure(width: Int, height: Int)

        /** Adds the views that go with the drawing to [rootview]. */
        fun addChildren(rootview: ViewGroup)
    }

    private var drawViewInterface: DrawViewInterface? = null

    fun setDrawViewInterface(drawViewInterface: DrawViewInterface) {
        this.drawViewInterface = drawViewInterface
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawViewInterface?.onDrawViewMeasure(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawViewInterface?.onDrawViewDraw(canvas)
    }
}
