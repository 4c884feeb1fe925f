/*
 * Declares an empty loader class with no state and an unnamed companion object.
 */
package com.bytedance.ies.bullet.kit.resourceloader.loader

class CDNLoader {
    companion object
}
