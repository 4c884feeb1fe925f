/*
 * Lets an implementing class expose its associated VScope to outside callers.
 */
package app.scope2

interface ScopeProvider {
    /**
     * 供外部获取该类关联的 [VScope]
     */
    fun getScope(): VScope
}
