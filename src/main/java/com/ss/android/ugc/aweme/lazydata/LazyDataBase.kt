/*
 * Holds a data key, a root key and a map of per-item initialized flags.
 */
package com.ss.android.ugc.aweme.lazydata

import androidx.annotation.Keep

@Keep
open class LazyDataBase {

    var lazyDataKey: String = ""

    var lazyDataRootKey: String = ""

    var lazyDataInitializedMarkMap = mutableMapOf<Any, Boolean>()
}
