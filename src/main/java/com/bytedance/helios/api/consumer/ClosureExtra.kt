package com.bytedance.helios.api.consumer

/** What the closure (paired open/close) rules found for a privacy event. */
class ClosureExtra
