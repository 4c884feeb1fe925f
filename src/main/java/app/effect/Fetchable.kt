/*
 * Marker interface with no members, implemented by fetcher classes.
 */
package app.effect

interface Fetchable {
}
