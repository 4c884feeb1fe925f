/*
 * Shows offline alerts as a dialog-styled activity with a title, a message and one button per
 * action. Callers use the companion's show, showTemplate or showSimpleAlert. These skip disabled,
 * already-showing, ignored and never-show titles, store the action set under a fresh UUID, and
 * start the activity with the title, message and that ID as extras. onCreate reads the extras
 * back, looks up the actions by ID and builds the buttons. onDestroy removes the title from the
 * showing set and, unless the activity is only being recreated, removes the action mapping. All
 * shared state lives in the companion for the life of the process.
 */
package com.bytedance.ixnevik.offline.base.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import java.util.UUID
import java.util.regex.Pattern
import app.galretec.PrefsHelper
import sl.LifecycleTracker
import offline.ContextHolder
import app.resources4.LayoutIds
import app.resources.ViewIds

@Keep
class IxnevikOfflineDialog : AppCompatActivity() {

  var title: String? = null
  var message: String? = null
  var dialogId: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    LifecycleTracker.onCreate(this, savedInstanceState)
    super.onCreate(savedInstanceState)
    // The flag is checked again here because it may have been cleared after the intent was
    // started. A disabled dialog closes before any layout is set.
    if (!enabled) {
      finish()
      return
    }
    setContentView(LayoutIds.offlineDialog)
    title = intent.getStringExtra(EXTRA_TITLE)
    message = intent.getStringExtra(EXTRA_MESSAGE)
    dialogId = intent.getStringExtra(EXTRA_DIALOG_ID)
    val dialogId = this.dialogId
    val title = this.title
    val message = this.message
    // If any extra is missing, the activity closes without building its view.
    if (title == null || message == null || dialogId == null) {
      finish()
      return
    }

    // A second activity for a title already on screen finishes at once. Clearing this.title stops
    // its onDestroy from removing the title that the first activity still owns.
    if (showingDialogs.contains(title)) {
      this.title = null
      finish()
      return
    }

    showingDialogs.add(title)

    findViewById<TextView>(ViewIds.dialogTitle)!!.text = title
    findViewById<TextView>(ViewIds.dialogMessage)!!.text = message
    val actionsContainer = findViewById<ViewGroup>(ViewIds.actionContainer)!!
    // An ID with no mapping, such as one already removed, falls back to the three default buttons.
    val actions = actionMappings[dialogId] ?: DEFAULT_ACTIONS
    actions.forEach {
      Button(this).apply {
        text = it.name()
        setOnClickListener { _ -> it.onClick(this@IxnevikOfflineDialog) }
        actionsContainer.addView(this)
      }
    }
  }

  override fun onDestroy() {
    LifecycleTracker.onDestroy(this)
    showingDialogs.remove(title)
    // On a configuration change the activity is recreated from the same intent and needs the
    // mapping again, so the entry is kept. Otherwise it is removed so the map does not keep
    // actions for closed dialogs.
    if (!isChangingConfigurations) {
      actionMappings.remove(dialogId)
    }
    super.onDestroy()
  }

  override fun onPause() {
    LifecycleTracker.onPause(this)
    super.onPause()
  }

  override fun onResume() {
    LifecycleTracker.onResume(this)
    super.onResume()
  }

  override fun onStart() {
    LifecycleTracker.onStart(this)
    super.onStart()
  }

  override fun onStop() {
    LifecycleTracker.onStop(this)
    super.onStop()
    // Dispatch a pre-draw pass after stopping; any failure is ignored
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      try {
        window.decorView.viewTreeObserver.dispatchOnPreDraw()
      } catch (e: Throwable) {
      }
    }
  }

  companion object {
    @JvmField
    val _pnsPageId = "KyohZy0qPCAoKCEwLWs8PCIxKSRiJik1JCwiLGExHELIOSKTYpZys6KSkjLmEDPSguKC4cLiMgICE2DCwtJSA0"
    private const val TAG = "IxnevikOfflineDialog"
    private const val EXTRA_TITLE = "extra_title"
    private const val EXTRA_MESSAGE = "extra_message"
    private const val EXTRA_DIALOG_ID = "extra_dialog_id"
    /**
     * This is a process-wide switch read by both show and onCreate. OfflineInitService clears it.
     */
    private var enabled = true

    @JvmStatic
    val isEnabled: Boolean get() { return enabled }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
      this.enabled = enabled
    }

    /**
     * Holds the titles of dialogs currently open. Both show and onCreate check it, which allows
     * one dialog per title unless show is forced.
     */
    private val showingDialogs: MutableSet<String> = mutableSetOf()

    interface Action {
      fun name(): String
      fun onClick(dialog: IxnevikOfflineDialog)
    }

    private val valuePattern = Pattern.compile("%\\{(\\w+)\\}")

    interface ValueGetter {
      fun getValue(key: String?): String
    }

    /**
     * Fills both templates from the same getter before showing. See applyTemplate for the %{key}
     * syntax.
     */
    @JvmStatic
    fun showTemplate(
      titleTemplate: String,
      messageTemplate: String,
      getter: ValueGetter,
      actions: MutableSet<Action>,
      force: Boolean
    ) {
      show(applyTemplate(titleTemplate, getter), applyTemplate(messageTemplate, getter), actions, force)
    }

    @Keep
    @JvmStatic
    fun showSimpleAlert(title: String, message: String) {
      show(title, message)
    }

    // Replaces every %{key} placeholder with the getter's value for that key
    private fun applyTemplate(template: String, valueGetter: ValueGetter): String {
      // Example: "Hi %{name}, %{name}" with getValue("name") = "Bob" builds the map {"%{name}" ->
      // "Bob"} and returns "Hi Bob, Bob". The getter is called once per occurrence, and the map
      // keeps one entry per distinct placeholder. A template with no placeholders comes back
      // unchanged.
      val matcher = valuePattern.matcher(template)
      
      val values = mutableMapOf<String, String>()
      while (matcher.find()) {
        values[matcher.group()] = valueGetter.getValue(matcher.group(1))
      }
      
      var result = template
      for ((k, v) in values) {
        result = result.replace(k, v)
      }
      return result
    }

    /**
     * Keyed by the UUID carried in the intent, so the activity can reach Action objects, which are
     * not passed as extras.
     */
    private val actionMappings: MutableMap<String, MutableSet<Action>> = mutableMapOf()
    /**
     * Titles here are skipped for the rest of the process. Unlike neverShowTitles, they are never
     * written to preferences.
     */
    private val ignoreTitles = hashSetOf<String?>()
    private val neverShowTitles = hashSetOf<String?>()
    private const val PREF_KEY = "ixnevik_alert_never_show_titles"
    /**
     * These are appended to every action set in show. With an insertion-ordered set, they appear
     * after any actions the caller supplied.
     */
    private val DEFAULT_ACTIONS = listOf(
      object : Action {
        override fun name(): String { return "GET IT" }
        override fun onClick(dialog: IxnevikOfflineDialog) { dialog.finish() }
      },
      object : Action {
        override fun name(): String { return "IGNORE ONE TIME" }
        override fun onClick(dialog: IxnevikOfflineDialog) {
          ignoreTitles.add(dialog.title)
          dialog.finish()
        }
      },
      object : Action {
        override fun name(): String { return "NEVER SHOW THIS" }
        override fun onClick(dialog: IxnevikOfflineDialog) {
          // The whole set is saved under PREF_KEY, which serves as both the preferences file name
          // and the key.
          neverShowTitles.add(dialog.title)
          val ctx = ContextHolder.getContext()
          if (ctx != null) {
            val preferences =
              PrefsHelper.getPrefs(ctx, PREF_KEY, Context.MODE_PRIVATE)
            preferences.edit {
              putStringSet(PREF_KEY, neverShowTitles)
            }
          }
          dialog.finish()
        }
      }
    )

    @JvmStatic
    fun show(
      title: String,
      message: String,
      actions: MutableSet<Action> = mutableSetOf(),
      force: Boolean = false
    ) {
      // The checks run in this order: the global switch, an open dialog with this title (skipped
      // when force is set), an available context, then the ignore and never-show lists.
      if (!enabled) {
        return
      }

      if (!force && showingDialogs.contains(title)) {
        return
      }

      val ctx = ContextHolder.getContext()
      if (ctx == null) {
        return
      }
      val preferences =
        PrefsHelper.getPrefs(ctx, PREF_KEY, Context.MODE_PRIVATE)
      val neverShows = preferences.getStringSet(PREF_KEY, emptySet())
      // The stored set replaces the in-memory one on every call, so preferences decide which
      // titles are never shown.
      if (neverShows != null) {
        neverShowTitles.clear()
        neverShowTitles.addAll(neverShows)
      }
      if (ignoreTitles.contains(title) || neverShowTitles.contains(title)) {
        return
      }

      // This adds to the caller's own set, which then becomes the mapped value.
      actions.addAll(DEFAULT_ACTIONS)
      val dialogId = UUID.randomUUID().toString()
      actionMappings[dialogId] = actions
      val intent = Intent(ctx, IxnevikOfflineDialog::class.java).apply {
        putExtra(EXTRA_TITLE, title)
        putExtra(EXTRA_MESSAGE, message)
        putExtra(EXTRA_DIALOG_ID, dialogId)
        // The context may not be an activity, and starting an activity from a non-activity context
        // requires a new task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      ctx.startActivity(intent)
    }
  }


}
