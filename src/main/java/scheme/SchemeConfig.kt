/*
 * Declares a single scheme name together with an array of scheme names.
 */
package scheme

interface SchemeConfig {
    val schemes: Array<String>
    val scheme: String
}
