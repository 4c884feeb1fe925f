/*
 * Contract for building an implementation of an API interface type bound to a base URL.
 */
package net.ellazo

interface ApiFactory {
    fun <T> createApi(baseUrl: String, api: Class<T>): T
}
