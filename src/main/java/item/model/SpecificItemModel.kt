/*
 * A named value with optional timestamp bounds: either one timestamp with a default, min and max,
 * or a start-end range with defaults and limits for each end. Null means unset.
 */
package item.model

data class SpecificItemModel(
    val name: String,
    val value: String,
    val defaultTimestamp: Long? = null,
    val minTimestamp: Long? = null,
    val maxTimestamp: Long? = null,

    val defaultStartTimestamp: Long? = null,
    val defaultEndTimestamp: Long? = null,
    val minStartTimestamp: Long? = null,
    val maxStartTimestamp: Long? = null,
    val minEndTimestamp: Long? = null,
    val maxEndTimestamp: Long? = null
)
