/*
 * Carries no fields of its own beyond those of PerformanceParams.
 */
package app.perf.events

class ListDiffPerformanceParams : PerformanceParams()
