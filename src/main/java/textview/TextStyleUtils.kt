/*
 * TextView extensions that append a red dot, drawn as a span, to the end of the text, detect it,
 * and strip it again. ellipsizeLastLine and wrapAtSpace each register a one-shot layout listener
 * and request a layout, then rewrite the text once line metrics exist. Both finish by calling
 * addRedDot, so the dot follows the reworked text.
 */
package textview

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.DynamicDrawableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.selralin.seller.business.message.ktx.RedDowSpan as RedDotSpan
import dimension.DimensionUtils

/**
 * 移除文本最后一个字符
 */
fun TextView.removeLastChar() {
    // Runs only while a RedDotSpan is present, so text without a dot is never shortened.
    if (hasPlainText()) {
        val text = text.subSequence(0, text.length - 1)
        setText(text)
    }
}

/**
 * 判断文本中是否含有红点
 */
fun TextView.hasPlainText(): Boolean {
    // Checks both a SpannableString and a SpannedString view for RedDotSpan; null or empty text,
    // or a null context, yields false.
    return !(text.isNullOrEmpty() || context == null) && (SpannableString.valueOf(text)
        .getSpans(0, text.length, RedDotSpan::class.java).isNotEmpty() || SpannedString.valueOf(
        text
    ).getSpans(0, text.length, RedDotSpan::class.java).isNotEmpty())
}

/**
 * 添加一个红点
 */
fun TextView.addRedDot() {
    if (!(text.isNullOrEmpty() || context == null)) {
        // padEnd appends one space, e.g. "abc" becomes "abc " and the span later covers index 3 to
        // 4, so the dot is drawn in place of that space.
        val spannedString = SpannableString.valueOf(text.padEnd(text.length + 1))
        val rectSize = 6f
        val drawable = GradientDrawable().apply {
            setSize(
                DimensionUtils.toPixelInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        rectSize,
                        Resources.getSystem().displayMetrics
                    )
                ),
                DimensionUtils.toPixelInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        rectSize,
                        Resources.getSystem().displayMetrics
                    )
                )
            )
            setColor(Color.parseColor("#F24141"))
            // The span draws the drawable at its bounds, so they are set from the 6dp intrinsic
            // size given by setSize.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            // A 100dp radius far exceeds the 6dp size, which rounds the square into a circle.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                Resources.getSystem().displayMetrics
            )
        }
        // 用 Span 包装 Drawable
        val imageSpan = RedDotSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        imageSpan.setLeftMargin(
            DimensionUtils.toPixelInt(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                )
            )
        );

        // 替换最后一个空格字符（即刚添加的空格）
        spannedString.setSpan(
            imageSpan, spannedString.length - 1, spannedString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(spannedString)
    }
}

/**
 * 如果当前TextView为多行，且当前需要显示的内容会遮挡，添加省略号，优化显示
 */
fun TextView.ellipsizeLastLine() {
    if (!(text.isNullOrEmpty() || context == null)) {
        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so it fires once; the setText below causes another layout that
                // would otherwise rerun this and add a second dot.
                v.removeOnLayoutChangeListener(this)

                val last = layout.getLineStart(lineCount - 1)
                val end = layout.getLineEnd(lineCount - 1)
                var width = paint.measureText(this@ellipsizeLastLine.text.subSequence(last, end).toString())
                val reserved = this@ellipsizeLastLine.width
                    .toFloat()
                // The 10dp here matches the 6dp dot plus its 4dp margin, and 2 more pixels are
                // added on top.
                val threshold = (DimensionUtils.toPixelInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    )
                ) + 2).toFloat()
                // Without truncation the result is the text up to the end of the last laid-out
                // line, so anything past it is dropped.
                var lastSt =
                    this@ellipsizeLastLine.text.subSequence(0, end).toString()
                // Moves characters from the last line's start, one by one, in front of a trailing
                // "..." and remeasures each time. At the first character where the width plus
                // threshold reaches the view width, the text is cut before that character and
                // "..." is appended.
                if (width + threshold >= reserved) {
                    val stringBuilder = StringBuilder(100)
                    stringBuilder.append("...")
                    val textLenth: Int = this@ellipsizeLastLine.text.length
                    var i = last
                    while (i < textLenth) {
                        stringBuilder.insert(
                            stringBuilder.length - 3,
                            this@ellipsizeLastLine.text.get(i)
                        )
                        width = this@ellipsizeLastLine.paint.measureText(stringBuilder.toString())
                        if (width + threshold >= this@ellipsizeLastLine.width) {
                            val st =
                                this@ellipsizeLastLine.text.subSequence(0, i).toString()
                            lastSt = "$st..."
                            break
                        }
                        i++
                    }
                }
                // A plain String is set, so any earlier spans are lost before addRedDot adds the
                // dot back.
                setText(lastSt)
                addRedDot()
            }
        })
        requestLayout()
    }
}

/**
 * 发生折行的时候调用（自动换行），优化折行显示
 */
fun TextView.wrapAtSpace() {
    if (!(text.isNullOrEmpty() || context == null)) {
        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                val last = layout.getLineStart(lineCount - 1)
                val lastSt = this@wrapAtSpace.text.subSequence(last, this@wrapAtSpace.text.length).toString()
                val reserved = this@wrapAtSpace.width.toFloat()
                val threshold = (DimensionUtils.toPixelInt(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f,
                        Resources.getSystem().displayMetrics
                    )
                ) + 2).toFloat()
                var width: Float = paint.measureText(lastSt)
                // When the last line plus threshold reaches the width, a space in that line
                // becomes a newline; with no space there, the text stays as it is.
                if (width + threshold >= reserved) {
                    //字符串发生截断 改为折行
                    for (i in text.length - 1 downTo last) {
                        if (text[i] == ' ') {
                            val sb = StringBuilder(text)
                            sb.setCharAt(i, '\n')
                            text = sb
                            break
                        }
                    }
                }
                addRedDot()
            }
        })
        // Forces a layout pass so the listener fires even if nothing else triggers one.
        requestLayout()
    }
}
