/*
 * Renders a numeric EditText as a row of rounded cells, with one filled dot for each entered
 * character and a blinking bar in the next empty cell in place of the text. The constructor strips
 * the EditText's own selection UI, cursor and copy-paste menus, sets up the paints and starts a
 * blink runnable that re-posts itself. Every text change invalidates the view, and onDraw rebuilds
 * the whole layout from the view size, the text length and inputLength. Selection is pinned to the
 * end of the text, so input can only append or delete at the end.
 */
package com.selralin.seller.business.account.impl.business.pin.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils

import app.resources.ColorRes2
import app.resources.ExtraResourceIds

/**
 * 隐藏文本 并用圆形填空 形态与验证码输入框类似 用于业务中的密码输入
 */
@SuppressLint("AppCompatCustomView")
class PasswordInputView : EditText, ActionMode.Callback {
    //边框颜色
    private val lineColor: Int = MuxResourceUtils.getColorOrNull(context, ColorRes2.passwordBoxLine) ?: Color.parseColor(
        "#D9DADB"
    )

    //边框画笔
    private val linePaint = Paint()

    //边框宽度
    private val lineWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1F,
        Resources.getSystem().displayMetrics
    )

    //圆角弧度
    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4F,
        Resources.getSystem().displayMetrics
    )

    //单元格大小
    private var boxHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48F,
        Resources.getSystem().displayMetrics
    )
    /**
     * Cell size, dot radius and cursor height are mutable because setBoxWidth and the compat
     * branch of onDraw scale all four by the same factor, which keeps their proportions.
     */
    private var boxWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        56F,
        Resources.getSystem().displayMetrics
    )
    /**
     * Reused on every draw to hold the outer border around all cells.
     */
    private val boxRect = RectF()

    //输入长度
    private var inputLength = 6

    //点大小
    private var dotRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4.5F,
        Resources.getSystem().displayMetrics
    )

    //点颜色
    private val dotColor = Color.BLACK

    //点画笔
    private val dotPaint = Paint()

    //光标高度
    private var cursorHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        18F,
        Resources.getSystem().displayMetrics
    )

    //光标宽度（高度根据整体大小变化）
    private val cursorWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        1.5F,
        Resources.getSystem().displayMetrics
    )

    //光标颜色
    private val cursorColor = Color.BLACK

    //光标画笔
    private val cursorPaint = Paint()

    //光标是否可视
    private var cursorVisible = true

    //文本
    private val textPaint = Paint()

    //最小单个输入框宽度
    private var minBoxWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30F,
        Resources.getSystem().displayMetrics
    )

    //是否根据容器来约束输入框大小
    private var compatMode = false

    /**
     * Only stores the values, and they take effect on the next onDraw; minWidth is in pixels
     * because it is compared with the view width divided by the cell count.
     */
    fun setCompatLayout(enable: Boolean, minWidth: Float) {
        compatMode = enable
        minBoxWidth = minWidth
    }

    /**
     * The super call always passes 0 as defStyleAttr and ExtraResourceIds.passwordInputStyle as
     * defStyleRes, so the defStyleAttr and defStyleRes arguments given here are not forwarded.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        0,
        ExtraResourceIds.passwordInputStyle
    ) {
        // Property initializers, including blinkRunnable, run before this body, so scheduleBlink
        // already has a runnable to post.
        configureView()
        initPaints()
        scheduleBlink()
    }

    private fun configureView() {
        // The length filter is built from inputLength at construction. A later setInputLength
        // rebuilds it, so the accepted length follows the drawn cell count.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(inputLength))
        // A white background with zero padding lets onDraw's coordinates start at the view's edge.
        background = ColorDrawable(Color.WHITE)
        isCursorVisible = false
        customSelectionActionModeCallback = this
        customInsertionActionModeCallback = this
        setTextIsSelectable(false)
        highlightColor = Color.TRANSPARENT
        // From API 29 the cursor and selection-handle drawables can be replaced directly, and
        // transparent ones hide them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var drawable = ColorDrawable(Color.TRANSPARENT)
            textCursorDrawable = drawable
            setTextSelectHandle(drawable)
            setTextSelectHandleLeft(drawable)
            setTextSelectHandleRight(drawable)
        }
        // The long-press listener returns true, which consumes the event so framework selection
        // does not begin; both listeners switch selection and the native cursor off again.
        setOnLongClickListener {
            setTextIsSelectable(false)
            isCursorVisible = false
            true
        }
        setOnClickListener {
            setTextIsSelectable(false)
            isCursorVisible = false
        }
        setPadding(0, 0, 0, 0)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //ignore
            }

            // Redrawing on every change updates the dot count and moves the cursor to the next
            // empty cell.
            override fun afterTextChanged(s: Editable?) {
                invalidate()
            }
        })
        // The number class with the password variation requests a numeric keyboard and masked
        // input.
        inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    private fun initPaints() {
        linePaint.color = lineColor
        linePaint.isAntiAlias = true
        dotPaint.color = dotColor
        dotPaint.isAntiAlias = true
        cursorPaint.color = cursorColor
        cursorPaint.isAntiAlias = true
        // A size of 0 gives a font height of 0, so the first onDraw with a non-zero height runs
        // the text size search.
        textPaint.textSize = 0F
    }

    /**
     * Flips the cursor phase, redraws, and re-posts itself, which produces a 500 ms on/off blink.
     */
    private val blinkRunnable = Runnable {
        cursorVisible = !cursorVisible
        invalidate()
        scheduleBlink()
    }

    private fun scheduleBlink() {
        HandlerHook.viewRemoveCallbacks(this, blinkRunnable)
        HandlerHook.viewPostDelay(this, blinkRunnable, 500)
    }

    /**
     * super.onDraw is never called, so the EditText's own text and cursor are never painted and
     * everything visible comes from the steps below.
     */
    override fun onDraw(canvas: Canvas) {
        // For example, at 3x density 6 cells of 168 px need 1008 px; in a 300 px view dynamicWidth
        // is 50, it is raised to the 90 px minimum, and everything is scaled by 90/168.
        if (compatMode && boxWidth * inputLength > width) {
            var dynamicWidth = width.toFloat() / inputLength
            dynamicWidth = if (dynamicWidth < minBoxWidth) minBoxWidth else dynamicWidth
            val scaleFactor = dynamicWidth / boxWidth
            boxWidth *= scaleFactor
            boxHeight *= scaleFactor
            dotRadius *= scaleFactor
            cursorHeight *= scaleFactor
        }
        // Steps through sp sizes from 1 upward until the font height reaches the cell height, then
        // sets the EditText text size 5 sp above that size; textPaint keeps the size it reached,
        // so later draws skip the search unless boxHeight grows.
        if (height > 0) {
            var textMetrics = textPaint.fontMetrics
            var textHeight = textMetrics.bottom - textMetrics.top
            if (textHeight < boxHeight) {
                for (size in 1..1000) {
                    textPaint.textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        size.toFloat(),
                        Resources.getSystem().displayMetrics
                    )
                    textMetrics = textPaint.fontMetrics
                    textHeight = textMetrics.bottom - textMetrics.top
                    if (textHeight >= boxHeight) {
                        // The size is already in pixels, so it is set as pixels, not as sp again.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            size + 5F,
                            Resources.getSystem().displayMetrics
                        ))
                        break
                    }
                }
            }
        }
        // Centres the cells in the view: a 1080 px wide view with 6 cells of 168 px gets
        // widthPadding (1080 - 1008) / 2 = 36.
        val heightPadding = if (super.getHeight() > boxHeight) (super.getHeight() - boxHeight) / 2
        else 0F
        val widthPadding =
            if (super.getWidth() > boxWidth * inputLength) (super.getWidth() - boxWidth * inputLength) / 2 else 0F
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = lineWidth
        // 绘制单元格
        boxRect.set(
            widthPadding,
            heightPadding,
            widthPadding + boxWidth * inputLength,
            heightPadding + boxHeight
        )
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, linePaint)
        // Draws the dividers as vertical lines at each inner cell boundary, which gives
        // inputLength - 1 lines, so 6 cells get 5 dividers.
        var preHorizontalStop = widthPadding + boxWidth
        val horizontalStop = heightPadding + boxHeight
        var x0 = widthPadding + boxWidth
        linePaint.style = Paint.Style.FILL
        for (index in 0 until inputLength - 1) {
            canvas.drawLine(x0, heightPadding, preHorizontalStop, horizontalStop, linePaint)
            x0 += boxWidth
            preHorizontalStop += boxWidth
        }
        // Places one dot at the centre of each filled cell, moving right by one cell width for
        // each character.
        if (!super.getText().isEmpty()) {
            val radius = dotRadius
            var cx = widthPadding + boxWidth / 2
            val cy = heightPadding + boxHeight / 2
            for (i in 0 until super.getText().length) {
                canvas.drawCircle(cx, cy, radius, dotPaint)
                cx += boxWidth
            }
        }
        // Shown only while a cell is still empty and the blink phase is on; with 2 digits entered,
        // x0 moves twice from the first cell's centre and lands in the third cell.
        if (super.getText().length < inputLength && cursorVisible) {
            var x0 = widthPadding + boxWidth / 2
            val y0 = heightPadding + boxHeight / 2 - cursorHeight / 2
            val y1 = heightPadding + boxHeight / 2 + cursorHeight / 2
            for (i in super.getText().indices) {
                x0 += boxWidth
            }
            cursorPaint.strokeWidth = cursorWidth
            cursorPaint.style = Paint.Style.FILL
            canvas.drawLine(x0, y0, x0, y1, cursorPaint)
        }
    }

    /**
     * Updates the cell count and the length filter together, so the text can never hold more
     * characters than there are cells.
     */
    fun setInputLength(len: Int) {
        inputLength = len
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(inputLength))
        invalidate()
    }

    /**
     * The factor is width / boxWidth, so boxWidth becomes width: going from 56 dp to 28 dp halves
     * the height (48 to 24 dp), the dot radius and the cursor height; this method does not call
     * invalidate.
     */
    fun setBoxWidth(width: Float) {
        val scaleFactor = width / boxWidth
        boxWidth *= scaleFactor
        boxHeight *= scaleFactor
        dotRadius *= scaleFactor
        cursorHeight *= scaleFactor
    }

    /**
     * Returning false aborts the action mode, so no cut/copy/paste toolbar appears for either
     * selection or insertion.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {}

    /**
     * Any caret move or selection collapses to the end of the text, which keeps dots and cursor
     * matching the order of input.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val textLength = text?.length ?: 0
        if (selStart != textLength || selEnd != textLength) {
            setSelection(textLength)
        }
    }

    /**
     * Ignoring scroll requests keeps the canvas unshifted, so the cells stay where onDraw computed
     * them.
     */
    override fun scrollTo(x: Int, y: Int) {
// no scroll support
    }
}
