/*
 * Declares five m0_2-typed scopes that an implementer must supply.
 */
package app.scope6

import kotlinx.coroutines.m0_2

interface ScopeProvider {
    val mainScope: m0_2

    val ioScope: m0_2

    val defaultScope: m0_2

    val computeScope: m0_2

    val unconfinedScope: m0_2
}
