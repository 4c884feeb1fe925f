/*
 * Implements MainTabService with no effect. Every write is ignored, and every read returns null or
 * a fixed value, so callers can run without real tab state.
 */
package main.tab

import badge.BadgeType as DotType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import taltezo.TalteZo
import taltezo.TabTag

class MainTabServiceNoop : MainTabService {
    /**
     * The getter builds a new flow holding null on each access, so every collector only sees null.
     */
    override val selectedTabFlow: MutableStateFlow<String?> get() = MutableStateFlow(null)
    override fun showDot(tabConfig: String, number: Int, dotType: DotType) = Unit
    override fun clearDots() = Unit
    /**
     * Emits exactly one TabTag and then completes, whatever tabTag is passed in.
     */
    override fun getDoubleClickFlow(tabTag: String): Flow<TabTag> = flow { emit(TabTag("")) }
    override fun getTabBadges(): MutableMap<String, TalteZo>? = null
    override fun reset() = Unit
}
