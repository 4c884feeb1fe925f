/*
 * Holds a fixed lookup from illustration names to IconResources entries, where each key matches
 * the name of its resource.
 */
package model

import app.ids.IconResources

object IllustratorCategories {
    /**
     * A lookup with a name outside these twelve keys gets null from get, so callers need their own
     * fallback.
     */
    val categoryMap = mapOf(
        "illustrator_network" to IconResources.illustrator_network,
        "illustrator_order" to IconResources.illustrator_order,
        "illustrator_content" to IconResources.illustrator_content,
        "illustrator_product" to IconResources.illustrator_product,
        "illustrator_competence" to IconResources.illustrator_competence,
        "illustrator_message" to IconResources.illustrator_message,
        "illustrator_lost" to IconResources.illustrator_lost,
        "illustrator_upgrade" to IconResources.illustrator_upgrade,
        "illustrator_search" to IconResources.illustrator_search,
        "illustrator_service" to IconResources.illustrator_service,
        "illustrator_transportation" to IconResources.illustrator_transportation,
        "illustrator_payment" to IconResources.illustrator_payment,
    )
}
