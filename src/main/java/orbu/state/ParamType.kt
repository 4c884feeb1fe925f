/*
 * Enumerates parameter types with private codes 0 to 3 and 200 for the other kind.
 */
package orbu.state

enum class ParamType(private val value: Int) {
    PARAMTYPE_UNKNOWN(0),
    PARAMTYPE_CLICK_URL(1),
    PARAMTYPE_ORDER(2),
    PARAMTYPE_STATE(3),
    PARAMTYPE_OTHER(200)
}
