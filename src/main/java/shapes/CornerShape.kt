package shapes

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField

/** The rounded box that the sign-in and address forms give their input fields. */
object CornerShape {
    /** Puts the field's input row on a light fill with 8dp rounded corners. */
    fun applyTo(field: MuxEditTextField) {
        field.binding.inputContainer.background = GradientDrawable().apply {
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
            setColor(0xFFF5F5F5.toInt())
        }
    }
}
