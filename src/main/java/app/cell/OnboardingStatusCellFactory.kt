/*
 * Builds an OnboardingStatusCellVO for the onboarding progress bar cell type from a cell's first
 * item. It uses the same key fallback and tracking-param parsing as the big title factory. It
 * differs by taking the rich subtitle, and by adding an OnboardingCellData parsed from the item's
 * data string with the default Gson.
 */
package app.cell

import app.enums.CellType
import app.section.DynamicListWrapper
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.OnboardingStatusCell
import common.AppCell
import diff.DiffableItem
import section.cell.CellFactory
import json.GsonProvider
import json.JsonUtils
import org.json.JSONObject

class OnboardingStatusCellFactory : CellFactory {
    override fun createItem(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        val item = cell?.cellItems?.getOrNull(0)
        val cellKey = cell?.key
        val key = if (!cellKey.isNullOrEmpty()) cellKey else item?.key
        val title = item?.title
        val subtitle = item?.richSubtitle
        val iconUrl = item?.icon?.icon?.urlList
        // Missing params become an empty object, and bad JSON gives null trackParams instead of an
        // exception.
        val json = runCatching {
            JSONObject(item?.trackParams ?: "{}")
        }
        val trackParams = json.getOrNull()?.let { JsonUtils.toMap(it) }
        // Skipped when data is null, which leaves extra null.
        val extra =
            item?.data?.let { JsonUtils.fromJson(GsonProvider.getDefaultGson(), it, OnboardingCellData::class.java) }
        return OnboardingStatusCellVO(title, subtitle, iconUrl, key, trackParams, extra)
    }

    override fun getCellClass(): Class<out PowerCell<*>> {
        return OnboardingStatusCell::class.java
    }

    override fun getType(): CellType {
        return CellType.CELL_TYPE_SETUP_V5_ONBOARD_PROGRESS_BAR
    }
}
