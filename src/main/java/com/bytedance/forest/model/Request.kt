package com.bytedance.forest.model

import resource.fetch.RendaVex

/** What a fetch asked for: the url it was asked by (empty for an offline package file asked by its path) and the offline package file it names. */
class Request(val sourceUrl: String, val geckoModel: RendaVex)
