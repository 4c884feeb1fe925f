/*
 * Reports whether a data source's payload may still be used or cloned.
 */
package app.fetch

interface Validator {
    fun isValid(): Boolean
}
