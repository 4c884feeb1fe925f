/*
 * Shows a row with an icon followed by a title for a ButtonCellVO, and opens the item's action
 * route when tapped. The icon and text are created once, in that order, so the icon always sits
 * before the text. setData reloads the image and sets the title. It then sets the font, gravity
 * and icon size from the item's style. Last, it installs a debounced click listener that records
 * the click and routes.
 */
package dynamiclist.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import analytics.events.TrackUtils
import app.cell.ButtonCellVO
import app.cell.Alignment
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.section.DataHost
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.setMargins
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.router.SmartRouter as Router
import dimension.dp
import resources.ColorResources

class IconTextCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DataHost<ButtonCellVO> {

    /**
     * The icon starts at 24dp square with 4dp after it; setData may shrink it to 16dp, so every
     * style branch sets the size again.
     */
    private val icon = FrescoImageView(context).apply {
        layoutParams = LayoutParams(24f.dp, 24f.dp)
        setMargins(
            endMargin = 4f.dp
        )
    }

    private val text = MuxTextView(context).apply {
        setMuxFont(52)
        setTextColorRes(ColorResources.TEXT_00)
    }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        applyPaddingRtl(12f.dp, 16f.dp, 12f.dp, 16f.dp)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        addView(icon)
        addView(text)
    }

    override fun setData(cellItem: ButtonCellVO?) {
        // The font is reset before the style check so a view reused after a LEFT item does not
        // keep that item's font when it is bound to another style.
        text.setMuxFont(52)
        icon.loadWithOptions(
            ImageOptions.ImageOptionsBuilder().apply {
                urls = cellItem?.icon?.icon?.urlList
            }.build()
        )
        text.text = cellItem?.title
        // Each branch sets both gravity and icon size, so no layout from a previous binding
        // survives; a null item or an unknown style falls into the centered 24dp case.
        when (cellItem?.data?.style) {
            Alignment.LEFT.value -> {
                text.setMuxFont(61)
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                (icon.layoutParams as LayoutParams).apply {
                    width = 16f.dp
                    height = 16f.dp
                    icon.layoutParams = this
                }
            }
            Alignment.CENTER.value -> {
                gravity = Gravity.CENTER
                (icon.layoutParams as LayoutParams).apply {
                    width = 24f.dp
                    height = 24f.dp
                    icon.layoutParams = this
                }
            }
            else -> {
                gravity = Gravity.CENTER
                (icon.layoutParams as LayoutParams).apply {
                    width = 24f.dp
                    height = 24f.dp
                    icon.layoutParams = this
                }
            }
        }


        setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // An item without an action is neither tracked nor routed; this return leaves
                    // onDebouncedClick.
                    if (cellItem?.action.isNullOrEmpty()) return
                    // A missing key is tracked as an empty string.
                    TrackUtils.trackClick(this@IconTextCellView, cellItem?.key ?: "")
                    Router.buildRoute(context, cellItem?.action).open()
                }
            }
        })
    }
}
