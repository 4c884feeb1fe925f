/*
 * Declares an empty open class so that other classes can extend it.
 */
package log

open class Settings2
