/*
 * Handles a route by building and showing a bottom sheet from Bundle extras: a navigation title, a
 * title, content text, a JSON picture, a JSON button list and tracking data. open copies the keys
 * of track_params into the HTTP client's track params, merges the common params, picks a
 * FragmentActivity host, builds the buttons and then calls showSheet. showSheet inflates the
 * content layout and fills in the title or the picture with a caption, the content and the
 * buttons. It then adds a close icon and nav bar, shows the sheet and logs a show event. The
 * buttons exist before the sheet does, so their click handlers reach it through sheetRef, which is
 * assigned once showSheet returns.
 */
package com.selralin.seller.business.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.google.gson.reflect.TypeToken
import common.DialogButtonV2
import common.Image
import router.RouteNavigator
import com.bytedance.router.route.RouteAction
import app.image3.ImageOptions
import app.image3.loadWithOptions
import analytics.events.commonTrackParams
import analytics.events.onShowEvent
import analytics.events.trackEvent
import org.json.JSONObject
import dimension.DimensionUtils
import a21.AuthHttpClient
import resources.ColorResources
import resources.LayoutIdRes
import ro1.ThemeDimens
import resources.ViewIdRes
import ui.pulsenav.PulseNavBar
import json.GsonProvider
import json.fromJsonByType
import navaction.CenterNavAction
import navaction.IconNavAction
import navaction.NavAction
import app.activity.ActivityTracker
import ui.drawable2.MuxIconBuilder
import ui.drawable2.MuxIconFactory
import tasks.AsyncTaskRunner
import com.facebook.drawee.drawable.ScalingUtils.ScaleType

class PulseSheetAction : RouteAction {
  override fun open(context: Context?, url: String?, extra: Bundle?): Any {
    // Without extras there is nothing to show; this and every other exit return true.
    if (extra == null) {
      return true
    }
    // Only the navigation title gets an empty-string default; the other fields stay nullable and
    // are skipped later when absent.
    val screenTitle = extra.getString("nav_title") ?: ""
    val mainTitle = extra.getString("title")
    val content = extra.getString("content")
    val picture = extra.getString("picture")
    val trackParams = extra.getString("track_params")
    val identifierCopyWriting = extra.getString("identifier")
    val showAction = extra.getString("show_action")

    val httpClient = AuthHttpClient()
    val innerTrackParams = httpClient.trackParams()

    // Malformed track_params JSON is swallowed here, so the sheet still shows, just without those
    // keys; a null value is read as "{}" and copies nothing.
    runCatching {
      JSONObject(trackParams ?: "{}").let { json ->
        val iterator = json.keys()
        while (iterator.hasNext()) {
          val key = iterator.next()
          innerTrackParams.putIfNull(key, json.get(key))
        }
      }
    }

    innerTrackParams.merge(commonTrackParams())

    // The sheet is shown through a FragmentActivity's supportFragmentManager, so a non-activity
    // context falls back to the tracked current activity.
    val sheetContext = if (context is FragmentActivity) {
      context
    } else {
      ActivityTracker.currentActivity() as? FragmentActivity
    }
    if (sheetContext == null) {
      return true
    }
    // Stays null until showSheet returns; the button closures read it at click time, not at
    // creation time.
    var sheetRef : PulseSheet? = null

    val buttonListType = object : TypeToken<List<DialogButtonV2>>() {}.type
    val buttons = GsonProvider.getDefaultGson().fromJsonByType(
      extra.getString("buttons"),
      buttonListType
    ) as List<DialogButtonV2>?

    val buttonList = buttons?.map { dialogButton ->
      createButton(
        isPrimary = (dialogButton.type - 1) == 0,
        title = dialogButton.text,
        context = sheetContext,
        sheet = null
      ) {
        dialogButton.action?.let {
          RouteNavigator.open(it)
        }
        dialogButton.trackName?.let {
          // The track name goes to AsyncTaskRunner.execute, whose block hands it to the same
          // client that owns the merged track params.
          AsyncTaskRunner.execute(it) { s ->
            httpClient.trackEvent(s)
          }
        }
        sheetRef?.dismissAllowingStateLoss()
        // Returning true lets the listener try its own dismiss, which is a no-op here because its
        // sheet is null.
        true
      }
    }
    val sheetTitle = CenterNavAction().setTitle(screenTitle)

    // The picture is deserialized as an Image only when the key is present.
    val pictureData = if (picture != null) {
      GsonProvider.getDefaultGson().fromJsonByType(
        picture,
        object : TypeToken<Image>() {}.type
      ) as Image?
    } else {
      null
    }

    sheetRef = showSheet(
      context = sheetContext,
      sheetTitle = sheetTitle,
      title = mainTitle,
      image = pictureData,
      content = content,
      buttonList = buttonList,
      backAction = null,
      identifier = identifierCopyWriting
    )
    // The show_action route is opened only after the sheet has been shown.
    showAction?.let { RouteNavigator.open(it) }
    return true
  }

  private fun createPictureView(
    pictureUrlList: List<String>,
    width: Int?,
    height: Int?,
    context: Context
  ): FrescoImageView {
    return FrescoImageView(context).also {
      // The image height is the screen width minus 200dp. For example, 1080px at density 3 gives
      // 1080 - 600 = 480px.
      val screenWidth = context.resources.displayMetrics?.widthPixels ?: 0
      val params = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        screenWidth - 200.dpToPx()
      )
      params.bottomMargin = 16.dpToPx()
      it.layoutParams = params
      it.loadWithOptions(
        ImageOptions.build {
          urls = pictureUrlList
          // FIT_CENTER keeps the whole picture visible inside that fixed-height box.
          actualImageScaleType =  ScaleType.FIT_CENTER
        }
      )
    }
  }
  private fun createContentText(content: String, context: Context): MuxTextView {
    return MuxTextView(context).apply {
      muxFont = 601
      setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.contentTextColor) ?: Color.BLACK)
      gravity = Gravity.CENTER
      ellipsize = TextUtils.TruncateAt.END
      text = content
      // Long content is capped at ten lines and cut with a trailing ellipsis.
      maxLines = 10
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
  }
  private fun createCaptionView(content: String, context: Context): MuxTextView {
    return MuxTextView(context).apply {
      muxFont = 203
      setTextColor(MuxResourceUtils.resolveColor(context, ColorResources.captionTextColor) ?: Color.BLACK)
      gravity = Gravity.CENTER_HORIZONTAL
      text = content
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply { bottomMargin = 8.dpToPx() }
    }
  }

  private fun createItemParams(index: Int): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      // Only items after the first get an 8dp gap above; addContent passes 0, so its single item
      // has none.
      if (index > 0) topMargin =  8.dpToPx()
    }
  }

  private fun createButtonParams(): LinearLayout.LayoutParams {
    // A zero width with weight 1 makes every button in the row share the width equally.
    return LinearLayout.LayoutParams(0, 44.dpToPx()).apply {
      weight = 1f
    }
  }

  private fun createButton(
    isPrimary: Boolean,
    title: String?,
    context: Context,
    sheet: PulseSheet?,
    callback: () -> Boolean
  ): M4BButton {
    return M4BButton(context).apply {
      buttonVariant = if (isPrimary) 0 else 1
      buttonSize = 0
      text = title
      gravity = Gravity.CENTER
      // Clicks are debounced with a 300 ms interval.
      setOnClickListener(SheetButtonClickListener(300L, callback, sheet))
    }
  }

  @SuppressLint("ResourceType")
  private fun showSheet(
    context: FragmentActivity,
    sheetTitle: CenterNavAction? = null,
    title: String?,
    image: Image?,
    content: String?,
    buttonList: List<M4BButton>?,
    backAction: NavAction?,
    sheetMode: Int = 1,
    identifier: String? = null
  ): PulseSheet {
    // Declared before the build so the close-icon lambda can capture it; it is assigned once the
    // builder has run.
    var sheet : PulseSheet? = null
    val view = LayoutInflater.from(context).inflate(LayoutIdRes.pulseSheetContent, null, false)
    // The title is shown once: in the title view when there is no image, otherwise as a caption
    // under the picture in contentContainer.
    if (image == null) {
      title?.let {
        bindTitle(view.requireViewById(ViewIdRes.titleView), it)
      }
    }
    if (image != null) {
      (view.requireViewById<LinearLayout>(ViewIdRes.contentContainer)).apply {
        visibility = View.VISIBLE
        gravity = Gravity.CENTER_HORIZONTAL

        this.addView(
          createPictureView(
            pictureUrlList = image.urlList,
            width = image.width,
            height = image.height,
            context = context
          )
        )
        title?.let {
          this.addView(
            createCaptionView(
              content = it,
              context = context
            ))
        }

      }
    }
    // Content is appended to the same container after any picture and caption, so it appears below
    // them.
    content?.let {
      (view.requireViewById<LinearLayout>(ViewIdRes.contentContainer)).apply {
        visibility = View.VISIBLE
        addContent(
          context = context,
          content = it,
          contentContainer = this
        )
      }
    }
    buttonList?.let {
      (view.requireViewById<LinearLayout>(ViewIdRes.actionContainer)).apply {
        visibility = View.VISIBLE
        addButtons(actionContainer = this ,buttons = buttonList)
      }
    }
    val navActions = PulseNavBar.NavActions().apply {
      addStartActions(
        IconNavAction().setIcon(
          MuxIconFactory.muxIcon {
            configureIcon(this)
          }
        ).setOnClick {
          // Clearing the reference after dismissing makes a second tap on the close icon do
          // nothing.
          sheet?.dismissAllowingStateLoss()
          sheet = null
        }
      )
    }
    backAction?.let { navActions.addEndActions(it) }
    sheetTitle?.let { navActions.setCenterAction(it) }
    // sheetMode defaults to 1, and open never overrides it.
    sheet = PulseSheet.PulseSheetBuilder().apply {
      setContent(view)
      setVariant(sheetMode)
      setCompactLayout(true)
      setHideable(true)
      setNavActions(navActions)
    }.build() as PulseSheet
    sheet!!.show(context.supportFragmentManager, "PulseSheet")
    // The show event carries the identifier extra as page_name, which may be null.
    view.onShowEvent("popup") {
      put("page_name", identifier)
    }
    return sheet!!
  }

  private fun addButtons(
    actionContainer: LinearLayout,
    buttons: List<M4BButton>?
  ) {
    buttons?.forEachIndexed { index, button ->
      val params = createButtonParams().apply {
        // Every button except the last gets a 12dp gap on its right. Three buttons get 12, 12 and
        // 0.
        rightMargin = if (index < buttons.size - 1) {
          12.dpToPx()
        } else {
          0.dpToPx()
        }
      }
      actionContainer.addView(button, params)
    }
  }

  private fun addContent(
    context: Context,
    content: String,
    contentContainer: LinearLayout
  ) {
    val contentText = createContentText(content, context)
    // The text is wrapped in a full-width horizontal row before being added to the container.
    contentContainer.addView(
      LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(
          contentText,
          createItemParams(0)
        )
      }
    )
  }

  private fun bindTitle(titleView: MuxTextView, title: String) {
    titleView.visibility = View.VISIBLE
    titleView.text = title
    // The title is limited to two lines and ellipsized at the end.
    titleView.maxLines = 2
    titleView.ellipsize = TextUtils.TruncateAt.END
  }

  /**
   * Runs the callback only after debouncing and only with a non-null view. A true result then
   * dismisses the given sheet, and any exception from that dismissal is swallowed.
   */
  class SheetButtonClickListener(
    delayInterval: Long,
    private val callback: () -> Boolean,
    private val sheet: PulseSheet?
  ) : com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
      if (v != null && callback()) {
        runCatching {
          sheet?.dismissAllowingStateLoss()
        }
      }
    }
  }
}

/**
 * Sets the close icon used in the sheet's start nav action, sized to a 21dp square.
 */
private fun configureIcon(muxIcon: MuxIconBuilder) {
  muxIcon.apply {
    iconRes = ThemeDimens.closeIcon
    width = 21.dpToPx()
    height = 21.dpToPx()
  }
}

// Converts a dp value to pixels using the system display metrics.
private fun Int.dpToPx(): Int =
  DimensionUtils.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)
  )
