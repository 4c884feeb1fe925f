package com.bytedance.helios.api.consumer

/** What the anchor (held-resource) rules found for a privacy event. */
class AnchorExtra
