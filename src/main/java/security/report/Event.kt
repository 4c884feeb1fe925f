/*
 * Marker interface with no members; reporters check concrete subtypes such as TraversalReport
 * before acting.
 */
package security.report

interface Event
