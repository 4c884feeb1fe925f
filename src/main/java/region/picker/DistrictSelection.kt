package region.picker

import diff.DiffableItem
import logistics.data.District

/**
 * List item for a selected district
 * @param district The selected district
 * @param level The hierarchy level of the district
 */
class DistrictSelection(
    val district: District,
    val level: Int
) : DiffableItem
