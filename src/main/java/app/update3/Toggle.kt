/*
 * One-method interface reporting whether some feature is switched on.
 */
package app.update3

interface Toggle {
    fun isEnabled(): Boolean
}
