package com.bytedance.forest.model

/**
 * Forest's resource config for the hybrid kit, held by ContainerManager: the offline packages'
 * access key, where they lie, and the url prefixes that are served from them.
 */
class a_2(val accessKey: String, val geckoConfig: b_2, val extra: Any?, val geckoPrefixes: List<String>)
