/*
 * Pairs a number with a dot type taken from the badge package's BadgeType.
 */
package taltezo

import badge.BadgeType as DotType

class TalteZo(
    val number: Int,
    val dotType: DotType,
)
