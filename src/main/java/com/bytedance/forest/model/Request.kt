package com.bytedance.forest.model

/** What a fetch asked for: the fetch chain's request (its url, its offline package file in options). */
typealias Request = CdnResource
