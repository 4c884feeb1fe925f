/*
 * Defines a memberless class whose instances carry no state or behaviour.
 */
package app.intent

class EmptyMarker
