/*
 * Builds the list item for CELL_TYPE_LYNX cells from the cell's first item and the current user's
 * id. It follows the same steps as CustomSparkCellFactory and differs only in the cell type it
 * reports.
 */
package app.cell

import app.shop.UserContextProvider as IUserContextProvider
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.dynamiclistv2.cellitem.SparkCell
import common.AppCell
import diff.DiffableItem
import app.section.DynamicListWrapper
import app.enums.CellType
import section.cell.CellFactory
import app.registry.ServiceRegistry
class SparkCellFactory() : CellFactory {
    override fun create(controller: DynamicListWrapper, cell: AppCell?): DiffableItem? {
        // Without a first item, no row is produced.
        val item = cell?.cellItems?.getOrNull(0) ?: return null
        // The id is fetched from the service registry on each call, by class and string key.
        val userId = ServiceRegistry.first(
            IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId

        return SparkCellVO(item.action, item.data, item.key, item.height, userId)
    }

    override fun getCellClass(): Class<out PowerCell<*>> = SparkCell::class.java
    override fun getType(): CellType = CellType.CELL_TYPE_LYNX
}
