/*
 * Changes an EditText's maximum input length at run time by rebuilding its filter array with
 * exactly one LengthFilter for the new limit; a null view or negative limit leaves it unchanged.
 */
package account.login2

import android.text.InputFilter
import android.widget.EditText

/**
 * EditText 动态设置最大长度
 */
object LengthFilterUtils {

    /**
     * 通过新增过滤器方式实现最大长度的动态修改
     */
    @JvmStatic
    fun setMaxLength(editText: EditText?, maxLength: Int) {
        if (editText == null || maxLength < 0) {
            return
        }

        val newFilters = if (editText.filters.isEmpty()) {
            arrayOf(InputFilter.LengthFilter(maxLength))
        } else {
            // Other filters keep their order and any earlier LengthFilter is dropped, so limits
            // never stack; the new one goes last.
            editText
                .filters
                .filter { it.isNotLengthFilter() }
                .plus(InputFilter.LengthFilter(maxLength))
                .toTypedArray()
        }

        editText.filters = newFilters
    }

    private fun InputFilter.isNotLengthFilter(): Boolean {
        return this !is InputFilter.LengthFilter
    }
}
