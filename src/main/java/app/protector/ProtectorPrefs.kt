package app.protector

import android.content.Context
import android.content.SharedPreferences
import app.galretec.PrefsHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider

// 提取对应的参数持久化对象
object ProtectorPrefs {

  private val CRASH_COUNT = "crashCount"
  private val CRASH_TIME = "crashTime"

  private val prefs: SharedPreferences by lazy {
    PrefsHelper.getPrefs(
      ServiceRegistry.first(AppContextProvider::class.java).context,
      "protector_repo",
      Context.MODE_MULTI_PROCESS
    )
  }

  /**
   * Zero when nothing has been stored.
   */
  fun getCrashCount(): Long = prefs.getLong(CRASH_COUNT, 0)

  /**
   * With no stored time this returns the current time, not zero.
   */
  fun getCrashTime(): Long = prefs.getLong(CRASH_TIME, System.currentTimeMillis())

  fun incrementCrashCount() {
    setCrashCount(getCrashCount() + 1)
  }

  fun resetCrashCount() {
    setCrashCount(0L)
  }

  fun clearCrashState() {
    resetCrashCount()
  }

  /**
   * The user closed the safe-mode page without clearing the cache: the crashes counted so far
   * are let go, so the page shows again only after a new run of crashes.
   */
  fun markSafeModeClosed() {
    resetCrashCount()
  }

  fun setCrashCount(crashCount: Long) {
    // apply() updates memory at once and writes to disk asynchronously.
    prefs.edit().putLong(CRASH_COUNT, crashCount).apply()
  }

  fun setCrashTime(crashTime: Long) {
    prefs.edit().putLong(CRASH_TIME, crashTime).apply()
  }
}
