/*
 * Abstracts reading the current time and the uptime behind two methods.
 */
package com.bytedance.im.core.internal.utils

interface ClockSource {
    fun now(): Long
    fun uptimeMillis(): Long
}
