/*
 * A RecyclerView that slows flings to 60% and, once given title/content pairs, sizes its own
 * height from them. setTextList stores the pairs and requests a layout; onMeasure then measures
 * every pair in a detached MuxTextView at a fixed width, takes the tallest, and adds fixed and
 * width-proportional space.
 */
package com.selralin.seller.business.ordertask.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.getScreenWidth
import dimension.DimensionUtils

class CustomRecyclerView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {
   /**
    * A 5000 px/s fling becomes 3000 px/s.
    */
   private val flingScale: Float = 0.6f
   private var textList: List<Pair<String, String>> = emptyList()

   /**
    * Text width is the screen width minus 48 dp, e.g. 1080 - 144 = 936 px at density 3.0; the
    * title and content heights are summed per pair.
    */
   private fun measureMaxTextHeight(): Int {
      var maxHeight = 0
      for ((title, content) in textList) {
         val horizontalInsetDp = 48f
         val titleHeight = measureTextHeight(
            title,
            getScreenWidth(context) - DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalInsetDp, Resources.getSystem().displayMetrics)),
            42
         )
         val totalHeight = measureTextHeight(
            content,
            getScreenWidth(context) - DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalInsetDp, Resources.getSystem().displayMetrics)),
            51
         ) + titleHeight
         if (totalHeight > maxHeight) {
            maxHeight = totalHeight
         }
      }
      return maxHeight
   }

   /**
    * A new, unattached view is created for every call, so nothing on screen is touched.
    */
   private fun measureTextHeight(content: String, textWidth: Int, font: Int): Int {
      val view = MuxTextView(context)
      view.text = content
      view.setMuxFont(font)
      view.layoutParams = ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
      // The width is fixed; the height is unspecified, so it grows to fit all lines.
      view.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
      return view.measuredHeight
   }

   fun setTextList(textList: List<Pair<String, String>>, defaultHeight: Int) {
      this.textList = textList
      requestLayout()
   }

   override fun fling(velocityX: Int, velocityY: Int): Boolean {
      return super.fling((velocityX * flingScale).toInt(), (velocityY * flingScale).toInt())
   }

   /**
    * super runs first so measuredWidth is set before it is used below; the heightSpec is not
    * consulted for the custom height.
    */
   override fun onMeasure(widthSpec: Int, heightSpec: Int) {
      super.onMeasure(widthSpec, heightSpec)
      if (textList.isEmpty()) {
         return
      }
      // Height: tallest text pair, fixed spacing and a part proportional to the measured width
      val height = measureMaxTextHeight() +
         DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)) +
         measuredWidth * 0.7308869f
      // Example at density 3.0: tallest pair 300 px, 60 dp = 180 px, width 1080 × 0.7308869 ≈
      // 789.4, total 1269.4, truncated to 1269.
      setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height.toInt())
   }
}
