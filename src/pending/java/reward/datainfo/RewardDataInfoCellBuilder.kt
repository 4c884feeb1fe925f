/*
 * Builds the reward data-info card item from a server-described cell. The first cell item supplies
 * the title, subtitle and a JSON list of entries, which defaults to an empty list. The first
 * background color is resolved against the app context, and 0 is used when it cannot be resolved.
 */
package reward.datainfo

import app.enums.CellType
import app.registry.ServiceRegistry
import app.section.DynamicListWrapper
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import cell.CellFactory
import com.bytedance.ies.powerlist.PowerCell
import com.google.gson.reflect.TypeToken
import com.selralin.seller.business.reward.cellitem.RewardDataInfoCardCell
import common.AppCell
import diff.DiffableItem
import json.GsonProvider
import json.fromJsonOrDefault
import ui.touch.ColorResolver

class RewardDataInfoCellBuilder : CellFactory {
  /**
   * Subclassing TypeToken keeps the generic element type, so Gson can produce DataInfoItem
   * elements rather than untyped maps.
   */
  class RewardInfoListType : TypeToken<List<DataInfoItem>>()
  override fun createItem(controller: DynamicListWrapper, appCell: AppCell?): DiffableItem {
    val cellItem = appCell?.cellItems?.getOrNull(0)
    val title = cellItem?.title
    val subTitle = cellItem?.subtitle
    val dataType = RewardInfoListType().getType()
    val dataInfoList = GsonProvider.defaultGson().fromJsonOrDefault(cellItem?.data, dataType, emptyList<DataInfoItem>())
    val color = appCell?.backgroundColors?.getOrNull(0)
    val backgroundColor = ColorResolver.resolve(
      color,
      ServiceRegistry.first(
        IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
      ).context
    ) ?: 0
    return DataInfo(title, subTitle, dataInfoList, backgroundColor)
  }

  override fun getCellClass(): Class<out PowerCell<*>> = RewardDataInfoCardCell::class.java
  override fun getType(): CellType = CellType.CELL_TYPE_DATA_INFO
}
