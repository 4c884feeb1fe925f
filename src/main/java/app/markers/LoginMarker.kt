/*
 * Declares an empty marker interface, with no members, for login-related types.
 */
package app.markers

interface LoginMarker
