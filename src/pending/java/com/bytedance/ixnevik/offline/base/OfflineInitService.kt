/*
 * Sets up the offline layer at startup. It stores the context that later dialog launches read,
 * then disables IxnevikOfflineDialog when the offline checker is unavailable or the experiment
 * flag, which defaults to true, is false.
 */
package com.bytedance.ixnevik.offline.base

import android.content.Context
import com.bytedance.ixnevik.base.IIxnevikInitService
import com.bytedance.ixnevik.offline.base.dialog.IxnevikOfflineDialog
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import experiment.ExperimentRegistry
import offline.ContextHolder
import offline.OfflineChecker

@ServiceImpl
class OfflineInitService : IIxnevikInitService {
  override fun init(ctx: Context) {
    ContextHolder.init(ctx)
    if (!OfflineChecker.isAvailable() || !ExperimentRegistry.getValue("ixnevik_offline_dialog", Boolean::class.java, true)) {
      IxnevikOfflineDialog.setEnabled(false)
    }
  }
}
