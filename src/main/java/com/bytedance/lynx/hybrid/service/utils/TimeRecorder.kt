/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.bytedance.lynx.hybrid.service.utils

class TimeRecorder {
    companion object
}
