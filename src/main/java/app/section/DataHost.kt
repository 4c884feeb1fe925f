package app.section

import android.view.View
import resources.ViewIdRes
import tags.TagIds

interface DataHost<VO> {
    fun setData(data: VO?)

    fun getAppCell(): VO? = DataHostUtil.getBoundData(this)

    fun getDynamicListControl(): DynamicListWrapper? = DataHostUtil.getWrapper(this)

    // The bound data is kept as a tag on the host view (its cell's item view), the owning list
    // wrapper as a tag on the list that holds it.
    object DataHostUtil {
        @JvmStatic
        fun <T> getBoundData(dataHost: DataHost<T>): T? {
            return (dataHost as? View)?.getTag(TagIds.ITEM_DATA_TAG) as? T
        }

        @JvmStatic
        fun <T> getWrapper(dataHost: DataHost<T>): DynamicListWrapper {
            // Throws when the tag is missing or the host is not a View, since the cast is not
            // nullable.
            var view = dataHost as? View
            while (view != null && view.getTag(ViewIdRes.sectionListWrapper) == null) {
                view = view.parent as? View
            }
            return view?.getTag(ViewIdRes.sectionListWrapper) as DynamicListWrapper
        }
    }
}
