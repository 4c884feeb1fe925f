/*
 * Contract for main tab state: the selected tab as a StateFlow, dots and badges per tab,
 * double-click events per tab tag, and a reset.
 */
package main.tab

import badge.BadgeType as DotType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import taltezo.TalteZo
import taltezo.TabTag

interface MainTabService {
    val selectedTabFlow: StateFlow<String?>
    fun showDot(tabConfig: String, number: Int, dotType: DotType)
    fun clearDots()
    fun getDoubleClickFlow(tabTag:String): Flow<TabTag>
    /**
     * The return type is nullable, so callers must handle null, and the no-op implementation
     * always returns null.
     */
    fun getTabBadges(): MutableMap<String, TalteZo>?
    fun reset()
}
