package com.bytedance.hybrid.spark

import android.content.Context
import com.bytedance.lynx.hybrid.lite.LiteWelveFenView
import java.util.concurrent.CopyOnWriteArrayList
import lynxpool.LynxViewPool
import lynxpool.LynxViewPoolManager

/**
 * Holds a Lynx view pool built from the builder, plus a list of kit views.
 */
class SparkAsyncManager {

  private val name = "SparkAsyncManager"

  private var builder: LynxViewPool.Builder<LiteWelveFenView> =
    LynxViewPool.Builder();

  /**
   * The pool is built during property initialization, before either constructor body runs, so a
   * builder passed to the second constructor does not reach this pool.
   */
  private val lynxViewBuilder: LynxViewPool<LiteWelveFenView> = LynxViewPoolManager.getInstance().generatePool(builder)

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
  }

  constructor(
    mContext: Context,
    builder: LynxViewPool.Builder<LiteWelveFenView>
  ) : this(mContext) {
    // Replaces the builder only after the pool already exists.
    this.builder = builder
  }
}
