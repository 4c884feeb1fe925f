// Stand-in for the player kit's image model: the address of a picture or of a video.
package com.ss.android.ugc.playerkit.model

data class ImageModel(val url: String? = null)
