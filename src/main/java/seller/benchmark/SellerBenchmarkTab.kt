package seller.benchmark

import app.branch.SellerBenchmarkBranchControl
import app.tab.TabConfig
import app.tab.TabItem
import com.selralin.seller.business.benchmark.account.entry.SellerBenchMarkAccountFragment

/**
 * Represents the benchmark account tab in the seller module.
 * Contains configuration for tab display and associated fragment.
 **/
class SellerBenchmarkTab : TabItem {

    /**
     * This key identifies the tab and must stay unique among tab items.
     */
    private val tabKey: String = "sellers"

    override fun key(): String {
        return tabKey
    }

    /**
     * Titles and description come from the branch control, so the text shown can differ by branch
     * while the fragment stays the same.
     */
    override fun getConfig(): TabConfig {
        return TabConfig(
            tabTitle = SellerBenchmarkBranchControl.tabTitle(),
            inflationTitle = SellerBenchmarkBranchControl.inflationTitle(),
            description = SellerBenchmarkBranchControl.description(),
            fragmentClass = SellerBenchMarkAccountFragment::class.java
        )
    }

    /**
     * Fixed position 1 in the tab ordering.
     */
    override fun index(): Int {
        return 1
    }
}
