package com.bytedance.hybrid.spark

import app.dispatch.SparkLoadCallback
import app.hybrid.kit.KitLifecycleListener

/** Hands a Spark page's load callback to the hybrid kit as one of its lifecycle listeners. */
class SparkLiteCallbackAdapter(val loadCallback: SparkLoadCallback) : KitLifecycleListener()
