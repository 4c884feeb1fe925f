/*
 * Declares a section list wrapper that accepts sections, reloads, and looks up transformer plugins
 * by class.
 */
package app.section

import common.AppSection
import wrapper.BaseListWrapper

interface DynamicListWrapper : BaseListWrapper {
    fun <T : SectionTransformer> findPlugin(clazz: Class<T>): T?

    fun setSections(sections: List<AppSection>)
    fun reload()
}
