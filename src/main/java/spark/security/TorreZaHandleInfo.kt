/*
 * Describes a handling outcome by a numeric code, a text description and a nullable success flag.
 */
package spark.security

interface TorreZaHandleInfo {
    val code: Int
    val success: Boolean?
    val description: String
}
