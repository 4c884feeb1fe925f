/*
 * RecyclerView data observer with one extra overridable hook, a no-op by default, for DiffUtil
 * results.
 */
package com.bytedance.ies.powerlist

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于 [PowerAdapter] 观察数据变化
 */
public abstract class PowerAdapterDataObserver : RecyclerView.AdapterDataObserver() {
  public open fun onDiffResult(result: DiffUtil.DiffResult) {
  }
}
