/*
 * Interface whose implementers each supply one string through identifier().
 */
package ruleengine.config

interface ConfigIdentifiable {
    fun identifier(): String
}
