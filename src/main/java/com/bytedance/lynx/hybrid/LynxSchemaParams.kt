/*
 * Empty class whose only member is an unnamed companion object.
 */
package com.bytedance.lynx.hybrid

class LynxSchemaParams {
    companion object
}
