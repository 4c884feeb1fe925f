package gallery.crop

import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix

/**
 * One recorded edit step: its type, StandardMatrix, and showOrigin flag.
 */
data class EditAction(
    val showOrigin: Boolean,
    // 标准化矩阵
    val standardMatrix: StandardMatrix,
    val actionType: EditActionType
)
