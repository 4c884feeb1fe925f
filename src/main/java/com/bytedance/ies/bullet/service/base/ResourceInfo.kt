package com.bytedance.ies.bullet.service.base

/**
 * Declares an open, stateless class with an unnamed companion, so other classes can extend it.
 */
open class ResourceInfo {
    companion object
}
