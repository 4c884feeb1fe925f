package main.tab

import dot.DotType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.h0_2
import taltezo.TalteZo
import taltezo.TabTag

/**
 * Tracks tab selection, dots, badges and double clicks for the main tabs.
 */
interface MainTabService {
    fun getSelectedTabFlow(): h0_2<String?>
    fun showDot(tabConfig: String, number: Int, dotType: DotType)
    fun clearDots()
    fun getDoubleClickFlow(tabTag:String): Flow<TabTag>
    fun getTabBadges(): MutableMap<String, TalteZo>?
    fun reset()
}
