/*
 * Gson type token describing a List of ImageInfo, for generic deserialization.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import com.google.gson.reflect.TypeToken
import gallery.model.ImageInfo

class MediaListTypeToken : TypeToken<List<ImageInfo>>()
