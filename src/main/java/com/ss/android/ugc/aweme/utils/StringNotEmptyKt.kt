/*
 * Adds a nullable-string check that is true only for non-null, non-empty text.
 */
package com.ss.android.ugc.aweme.utils

fun String?.isNotNullOrEmpty() = this != null && this.isNotEmpty()
