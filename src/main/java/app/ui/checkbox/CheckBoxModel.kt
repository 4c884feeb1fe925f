package app.ui.checkbox

/**
 * 带勾选框的列表 VO
 *
 * @property text 展示的元素
 * @property payload 附加属性
 */
data class CheckBoxModel<T>(
    val id: String,
    val text: String,
    val isCheck: Boolean = false,
    val payload: T? = null,
) {

    /**
     * Returns a new instance; the receiver is unchanged.
     */
    fun toggle(): CheckBoxModel<T> {
        return copy(isCheck = !isCheck)
    }
}
