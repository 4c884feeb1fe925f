/*
 * Groups two client keys and a platform app ID into one value.
 */
package com.selralin.seller

class ClientKeyConfig(
    val boeClientKey: String,
    val platformAppID: String,
    val platformClientKey: String,
)
