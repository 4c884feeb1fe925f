package resourceinfo

import resourcestats.ResourceStats

/** A page's resource info (as its host hands it in) that keeps the stats of the page's last resource fetch. */
interface ResourceStatsHolder {
    fun setStats(stats: ResourceStats)
}
