/*
 * Predicate deciding whether a given scope holder may act as parent.
 */
package app.scope2

import scopeprovider.ParentScopeProvider as ScopeHolder

/**
 * 判断给定的持有者是否可以作为上级
 */
interface ParentScopeCheck {
    fun accepts(parentScopeHolder: ScopeHolder): Boolean
}
