package com.ixrerex.core.util

import org.json.JSONArray

/** The array's strings, each transformed, in order. */
fun <T> JSONArray.map(transform: (String) -> T): List<T> = (0 until length()).map { transform(getString(it)) }
