package app.section

import android.view.View
import viewtags.ViewTagIds

interface DataHost<VO> {
    fun setData(data: VO?)

    fun getAppCell(): VO? = DataHostUtil.getBoundData(this)

    fun getDynamicListControl(): DynamicListWrapper? = DataHostUtil.getWrapper(this)

    // The bound data and the owning list wrapper are kept as tags on the host view.
    object DataHostUtil {
        @JvmStatic
        fun <T> getBoundData(dataHost: DataHost<T>): T? {
            return (dataHost as? View)?.getTag(ViewTagIds.boundData) as? T
        }

        @JvmStatic
        fun <T> getWrapper(dataHost: DataHost<T>): DynamicListWrapper {
            // Throws when the tag is missing or the host is not a View, since the cast is not
            // nullable.
            return (dataHost as? View)?.getTag(ViewTagIds.listWrapper) as DynamicListWrapper
        }
    }
}
