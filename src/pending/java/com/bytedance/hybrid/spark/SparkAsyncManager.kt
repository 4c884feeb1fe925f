/*
 * Builds a LynxViewPool of LiteWelveFenView through LynxViewPoolManager during construction, using
 * either a fresh default builder or one passed in. The companion factory methods just call the
 * matching constructor.
 */
package com.bytedance.hybrid.spark

import android.content.Context
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import java.util.concurrent.CopyOnWriteArrayList
import lynxpool.LynxViewPool
import lynxpool.LynxViewPoolManager

class SparkAsyncManager {

  private val name = "SparkAsyncManager"

  private var builder: LynxViewPool.Builder<LiteWelveFenView> =
    LynxViewPool.Builder();

  /**
   * The pool is built in each constructor body, from the builder in effect for that instance.
   */
  private val lynxViewBuilder: LynxViewPool<LiteWelveFenView>

  private val kitViews = CopyOnWriteArrayList<LiteWelveFenView>()

  companion object {
    fun createInstance(context: Context): SparkAsyncManager {
      return SparkAsyncManager(context)
    }

    fun createInstance(context: Context, builder: LynxViewPool.Builder<LiteWelveFenView>): SparkAsyncManager {
      return SparkAsyncManager(context, builder)
    }
  }

  private val context: Context

  constructor(
    mContext: Context
  ) {
    this.context = mContext
    // Uses the default builder from the field initializer, which runs before this constructor
    // body.
    this.lynxViewBuilder = LynxViewPoolManager.getInstance().generatePool(builder)
  }

  constructor(
    mContext: Context,
    builder: LynxViewPool.Builder<LiteWelveFenView>
  ) {
    this.context = mContext
    // Replaces the builder before the pool is built.
    this.builder = builder
    this.lynxViewBuilder = LynxViewPoolManager.getInstance().generatePool(builder)
  }
}
