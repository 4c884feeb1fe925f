/*
 * Exposes one shared default Capture, id -1, to Java as CaptureHolder.
 */
@file:JvmName("CaptureHolder")

package com.bytedance.i18n.magellan.business.gallery.service.bean

val defaultCapture: MediaBean.Capture = MediaBean.Capture()
