package com.bytedance.forest.model

/** Where Forest finds the offline packages: their root path ("" for none) and directory name. */
class GeckoConfig(val rootPath: String, val dir: String)
