/*
 * Holds a flag telling whether a route produced a result.
 */
package ui

class RouteResult(val haveResult: Boolean)
