/*
 * Contract for a step that maps one AppSection to another.
 */
package app.section

import common.AppSection

interface SectionTransformer {
    fun transformSection(section: AppSection): AppSection
}
