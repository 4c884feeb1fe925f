/*
 * Base for list cells that each wrap one DataHost view. i0 builds that view through the subclass's
 * createCellView and keeps it. g0 then passes each bound item to it, tags the item view with the
 * item and its section, and attaches a tracking scope. That scope adds the section key as
 * module_name and the parent view's params. i0 must run on an instance before g0, or setData is
 * skipped.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.section.DataHost
import com.bytedance.ies.powerlist.PowerCell
import com.alvabex.lib.track.TrackParams
import diff.DiffableItem
import section.SectionDataManager
import tags.TagIds
import trackcore.ScopeHolder
import analytics.events.TrackUtils
import tracking.TrackUtils as TrackViewUtils

abstract class DynamicSectionCell<T : DiffableItem> : PowerCell<T>() {

    private var cellView: DataHost<T>? = null

    @CallSuper
    override fun f0(data: T) {
        super.f0(data)
    }

    @CallSuper
    override fun g0(data: T, payloads: List<Any>) {
        // Null when any step of this chain yields null; then module_name is left alone and
        // SECTION_INFO_TAG is cleared to null.
        val sectionPosition = Z()?.d(SectionDataManager::class.java)?.findSectionOf(data)
        TrackUtils.bindTrackNode(itemView, object : ScopeHolder {
            override fun applyParams(params: TrackParams) {
                // The parent is cast to View below, so a view with no parent adds no params.
                if (itemView?.parent == null) {
                    return
                }
                val moduleName = sectionPosition?.getSectionInfo()?.getKey()
                if (moduleName != null) {
                    params.putIfNull("module_name", moduleName)
                }
                TrackViewUtils.applyViewParams(itemView.parent as View, params)
            }
        })
        itemView.setTag(TagIds.SECTION_INFO_TAG, sectionPosition)
        // Runs after SECTION_INFO_TAG is set and before ITEM_DATA_TAG, so during setData the
        // section tag is current but the data tag still holds the previous item.
        cellView?.setData(data)
        itemView.setTag(TagIds.ITEM_DATA_TAG, data)
    }

    override fun i0(parent: ViewGroup): View {
        val context = parent.context
        cellView = createCellView(context)
        // Throws ClassCastException if a subclass returns a DataHost that is not a View.
        val view = cellView as View
        // carry the parent's tag over to the cell view
        view.setTag(TagIds.INHERITED_TAG, parent.getTag(TagIds.INHERITED_TAG))
        return view
    }

    abstract fun createCellView(context: Context): DataHost<T>
}
