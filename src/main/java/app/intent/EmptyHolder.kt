/*
 * Declares an empty class with no fields, methods or supertype.
 */
package app.intent

class EmptyHolder
