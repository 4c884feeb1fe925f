/*
 * Declares an internal class whose only member is an empty companion object.
 */
package com.bytedance.helios.network.melveren

internal class MatchExpr {
    companion object
}
