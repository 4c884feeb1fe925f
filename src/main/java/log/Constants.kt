/*
 * Declares an empty class with no members, fields or state.
 */
package log

class Constants
