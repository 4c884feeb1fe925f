/*
 * Shared string constants: a prefix for temporary file names, MIME type strings and file-type
 * labels, of which only the JPEG 2000 and WEBP labels are public.
 */
package com.ixrerex.core.constants

internal const val TEMP_FILE_PREFIX = "tmp_"

internal const val MIME_TYPE_OCTET_STREAM = "application/octet-stream"

internal const val MIME_TYPE_JPEG = "image/jpeg"

internal const val MIME_TYPE_JPEG_2000 = "image/jp2"

internal const val MIME_TYPE_WEBP = "image/webp"

const val FILE_TYPE_JPEG_2000 = "JPEG_2000"

const val FILE_TYPE_WEBP = "WEBP"

internal const val FILE_TYPE_JPEG = "JPEG"

@Suppress("unused")
internal const val FILE_TYPE_DAT = "DAT"
