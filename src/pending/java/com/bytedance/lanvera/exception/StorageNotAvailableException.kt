/*
 * Signals a download cancelled for lack of storage, carrying a fixed message and no cause.
 */
package com.bytedance.lanvera.exception

import exceptions.GeckoException

internal class StorageNotAvailableException : GeckoException("cancel download, not available storage:", null) {
    companion object
}
