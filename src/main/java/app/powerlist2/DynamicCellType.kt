/*
 * Pairs a content type number with a PowerCell class and serves as a reflection Type key. Two
 * instances are equal when their content types match, whatever their cell class. Debug builds
 * reject content types outside 50000 to 60000 at construction.
 */
package app.powerlist2

import androidx.annotation.IntRange
import app.env.PowerListEnv
import com.bytedance.ies.powerlist.PowerCell
import java.lang.reflect.Type

internal class DynamicCellType(
    @IntRange(from = 50000, to = 60000)
    private val contentType: Int,
    private val cellType: Class<out PowerCell<out DynamicCell>>,
) : Type {
    init {
        if (PowerListEnv.isDebug() && contentType !in 50000..60000) throw IllegalStateException("contentType range must be in 50000 to 60000")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals this one.
        if (DynamicCellType::class.java != other?.javaClass) return false
        other as DynamicCellType
        return contentType == other.contentType
    }

    override fun hashCode(): Int = contentType

    companion object
}
