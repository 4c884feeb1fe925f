/*
 * Pairs a string tag with a VData class; data-class equality compares both.
 */
package app.scope2

data class SourceKey<VD : VData>(val tag: String, val target: java.lang.Class<VD>)
