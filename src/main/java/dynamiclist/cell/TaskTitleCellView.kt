/*
 * Shows a single task title in a relative layout, with the title text on a rounded, tinted shape.
 * All styling is set up once at construction; setData only replaces the text.
 */
package dynamiclist.cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.cell.TaskTitleVO
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor
import com.selralin.seller.business.dynamic_list.impl.databinding.HomeCellItemTaskTitleBinding
import kotlin.math.roundToInt
import resources.ColorResources
import resources.LayoutIdRes
import app.section.DataHost
import ui.drawable2.muxShape

class TaskTitleCellView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs,defStyleAttr), DataHost<TaskTitleVO> {

    private val binding: HomeCellItemTaskTitleBinding

    init {
        // Converted with the system density and rounded: at density 2.625, 15dp becomes a 39px
        // bottom margin.
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
        ).roundToInt()
        applyMargins(
            bottom = margin,
        )
        // Inflated with this view as parent, so the layout attaches here before the binding looks
        // up its views.
        binding = HomeCellItemTaskTitleBinding.bind(
            LayoutInflater.from(context)
                .inflate(LayoutIdRes.HOME_CELL_ITEM_TASK_TITLE, this)
        )
        binding.titleText.background = muxShape {
            setSolidColor(context.resolveColor(ColorResources.SHAPE_BACKGROUND))
            // Rounded to whole pixels before becoming a float, so at density 2.625 the 10dp radius
            // is 26f rather than 26.25f.
            setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).roundToInt().toFloat()
            )
            setStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                ).roundToInt()
            )
        }.createDrawable(context)
    }

    override fun setData(cell: TaskTitleVO?) {
        // A null cell clears the title.
        binding.titleText.text = cell?.title
    }

}
