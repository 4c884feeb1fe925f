package com.bytedance.lynx.hybrid.param

/** What a page context knows of its container: when the container was set up (ms). */
class ContainerDependency(val initTime: Long = System.currentTimeMillis())
