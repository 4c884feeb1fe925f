package list.trace

/**
 * Declares no members.
 */
interface TraceMarker
