/*
 * Base for performance events, tying each event to one params type.
 */
package app.perf.events

import assem.event.AssemNode

abstract class PerformanceEvent<PARAMS : PerformanceParams> : AssemNode<PARAMS>()
