/*
 * Builds a sectioned list on a PowerList. Factories loaded through ServiceRegistry register their
 * cell classes and optional transformers at construction. setSections then passes each section
 * through every transformer, turns its cells into items with the first factory whose type matches,
 * and picks a background from the section type. It submits the flattened items. The raw sections
 * are kept so that reload can run the whole pipeline again.
 */
package section.presenter

import app.enums.SectionType
import app.registry.ServiceRegistry
import app.section.DynamicListWrapper
import app.section.SectionTransformer
import recyclerview.addLoadMoreListener
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.dynamiclistv2.section.section_finder.SectionItemDecoration
import common.AppCell
import common.AppSection
import diff.DiffableItem
import listutil.ListController
import section.cell.CellFactory
import section.SectionDataManager as SectionMapper
import section.SectionInfo as SectionData
import section.SectionRectFinder as SectionLayout
import section.SectionStyle as SectionBackground
import resources.ViewIdRes

class SectionListPresenter internal constructor(private val powerList: PowerList) : DynamicListWrapper {
    private var sections: List<AppSection>? = null
    private val sectionMapper = SectionMapper()
    private val sectionLayout = SectionLayout(sectionMapper)
    private val itemDecoration = SectionItemDecoration(sectionLayout, sectionMapper, powerList.context)
    private val cellProviders: List<CellFactory> = ServiceRegistry.load(CellFactory::class.java, "com/selralin/seller/business/dynamiclistv2/cellitem/ISectionCellProvider").asSequence().toList()
    /**
     * Keyed by each transformer's concrete class, so registering a second instance of the same
     * class replaces the first; insertion order sets the order in which transforms run.
     */
    private val services = mutableMapOf<Class<*>, SectionTransformer>()

    init {
        powerList.setTag(ViewIdRes.sectionListWrapper, this)
        powerList.powerAdapter.registerDependency(sectionMapper, SectionMapper::class.java)
        powerList.powerAdapter.registerDependency(this, DynamicListWrapper::class.java)
        cellProviders.forEach {
            val service = it.createService(this)
            if (service != null) {
                registerService(service)
            }
            powerList.registerCell(it.getCellClass())
        }
        powerList.itemAnimator = null
        powerList.addItemDecoration(itemDecoration)
        powerList.addLoadMoreListener(preLoadIndex = 0)
    }

    /**
     * Matches only the exact class a service was registered under, so asking for a supertype
     * returns null.
     */
    override fun <T : SectionTransformer> findPlugin(clazz: Class<T>): T? {
        return services[clazz] as? T?
    }

    fun registerService(service: SectionTransformer) {
        services[service::class.java] = service
    }

    /**
     * Each transformer receives the previous one's output; with no transformers the section is
     * returned unchanged.
     */
    private fun transformSection(section: AppSection) = services.values.fold(section) { s, f ->
        f.transformSection(s)
    }

    override fun setSections(list: List<AppSection>) {
        this.sections = list
        val sectionDataList = list.map {
            val section = transformSection(it)
            // Cells that no factory claims are dropped and a null key becomes an empty string. The
            // background comes from the original section's type: TASK gets SOLID_WHITE_BORDER,
            // TITLE gets TRANSPARENT, and anything else gets SOLID_WHITE.
            SectionData(section.cells.mapNotNull { cell -> findCellModel(cell) }, section.key
                    ?: "", when (it.sectionType) {
                SectionType.Section_TYPE_CUSTOM, SectionType.Section_TYPE_ENTRY -> {
                    SectionBackground.SOLID_WHITE
                }
                SectionType.Section_TYPE_TASK -> {
                    SectionBackground.SOLID_WHITE_BORDER
                }
                SectionType.Section_TYPE_TITLE -> SectionBackground.TRANSPARENT
                else -> SectionBackground.SOLID_WHITE
            })
        }
        ListController.submitList(powerList.state, sectionMapper.collectAllItems(sectionDataList))
    }

    override fun reload() {
        // Does nothing until setSections has been called at least once.
        this.sections?.let { setSections(it) }
    }

    private fun findCellModel(t: AppCell): DiffableItem? = cellProviders.firstOrNull { it.getType() == t.cellType }?.createItem(this, t)
}
