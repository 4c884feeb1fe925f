/*
 * Singleton with no members, visible only inside this module.
 */
package expression

internal object EmptyExpr
