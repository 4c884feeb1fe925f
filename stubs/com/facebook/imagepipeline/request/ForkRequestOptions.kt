// Stand-in for the in-house Fresco fork's extra request options (mime type, HTTP headers, pre-decoded frames), which the served Fresco lacks.
package com.facebook.imagepipeline.request

import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder

/** The served pipeline tells the format from the image's bytes, so a declared mime type is not needed. */
fun ImageRequestBuilder.setMimeType(mimeType: String?): ImageRequestBuilder = this

/** The served pipeline's fetcher sends no per-request headers. */
fun ImageRequestBuilder.setHttpHeaders(headers: Map<String, String>): ImageRequestBuilder = this

/** The served decoder decodes animation frames as they are drawn. */
fun ImageDecodeOptionsBuilder<*>.setPreDecodeFrameCount(count: Int): ImageDecodeOptionsBuilder<*> = this
