/*
 * Declares an empty interface, so implementers must provide no members.
 */
package chat3

interface MessageExtra {
}
