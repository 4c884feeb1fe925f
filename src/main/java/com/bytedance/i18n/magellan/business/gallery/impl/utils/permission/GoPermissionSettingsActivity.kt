/*
 * Shows a full-screen guide page when Android permissions are missing. The page lists the
 * permission labels and has a button that opens this app's page in system settings. A caller uses
 * the suspending companion start: it puts a PermissionPageData into the launch intent, starts the
 * page and waits for a FinishEvent. Each time the page resumes it rechecks the permissions in
 * pageData and closes once all of them are granted. Every way out (close icon, back key, the
 * resume check, recreation) goes through finish, which posts FinishEvent on the application-scope
 * event bus and tracks the close.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import android.net.Uri
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import immersion.ImmersionBarBuilder
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing
import com.bytedance.i18n.magellan.business.gallery.impl.databinding.GalleryGoPermissionPageBinding
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import clipboard.ClipboardInvoker
import codepoint.CodePointInfo as CallContext
import app.activity.ActivityTracker
import kotlinx.coroutines.coroutineScope
import app.ui.item.ActionBuilder
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.i18n.magellan.infra.event_sender.EventSender as EventTracker
import analytics.events.toInt
import res.Anims
import res.Drawables
import res.MuxColors
import app.res.ResourceIds
import app.albedor.PageTrackable

// 当权限不足时的 activity 引导页
class GoPermissionSettingsActivity : AbsActivity(), PageTrackable {

    /**
     * Posted from finish. isPermissionPass is true when every permission in
     * pageData.androidPermissions is granted at the moment the page closes.
     */
    data class FinishEvent(val isPermissionPass: Boolean)

    /**
     * Read once, on first use. onCreate, finish, onResume and the click listener all share this
     * one value.
     */
    internal val pageData: PermissionPageData by lazy {
        readPageDataFromIntent()
    }

    // 传参数到当前的 activity
    private fun readPageDataFromIntent(): PermissionPageData {
        // Without the extra, the defaults apply. Their permission list is empty, so all() in
        // arePermissionsGranted returns true, the first onResume closes the page, and FinishEvent
        // reports a pass.
        return intent.getParcelableExtra(PAGE_DATA_KEY) ?: PermissionPageData()
    }

    // 传到当前依赖的数据包
    // 主要用于确定我们是什么权限，然后我们需要用来展示什么文案
    // 这里只接收 android permission
    data class PermissionPageData(
        val androidPermissions: List<String> = listOf(),
        val featureNameOfPermission: String = "",
        val permissionNameInSystem: List<String> = listOf(),
        val pageName: String = "fallback_permission",
        val clickFor: String = "fallback_click"
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in declaration order, and createFromParcel must read them back in
         * exactly this order and with the same types. Adding a field means changing both methods.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeStringList(androidPermissions)
                writeString(featureNameOfPermission)
                writeStringList(permissionNameInSystem)
                writeString(pageName)
                writeString(clickFor)
            }
        }

        companion object CREATOR : Parcelable.Creator<PermissionPageData> {
            override fun createFromParcel(parcel: Parcel): PermissionPageData {

                // Each read is forced non-null with !!. This holds for parcels from writeToParcel,
                // because every field written there is non-null.
                return PermissionPageData(
                    androidPermissions = parcel.createStringArrayList()!!,
                    featureNameOfPermission = parcel.readString()!!,
                    permissionNameInSystem = parcel.createStringArrayList()!!,
                    pageName = parcel.readString()!!,
                    clickFor = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PermissionPageData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The popup id is pageName, so it is "fallback_permission" when no data was passed.
     */
    override fun getPopupId(): String = pageData.pageName

    @CallSuper
    override fun fillTrackParams(trackParams: TrackParams) {
        // Names PageTrackable explicitly to pick that supertype's implementation.
        super<PageTrackable>.fillTrackParams(trackParams)
    }

    override fun finish() {
        super.finish()
        // Checked after super.finish, so it reflects the state at closing. finish can run more
        // than once, for example from onResume and then from the close icon, and each call posts
        // and tracks again.
        val isPermissionPass = arePermissionsGranted()
        // The bus key is the FinishEvent class name, which is what the companion start waits on.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
            .postEvent(FinishEvent::class.java.name, FinishEvent(isPermissionPass), 0L)
        // content_name is the pass flag, turned into a number by toInt and then into a string.
        EventTracker.onButtonClickEvent(this, "no_access_page_close") {
            this.put("content_name", isPermissionPass.toInt().toString())
        }
        // Set after finishing so the page closes with the slide-to-bottom pair, the reverse of the
        // entry animation set in onCreate.
        overridePendingTransition(Anims.close_page_from_bottom, Anims.from_bottom_global)
    }

    override fun onBackPressed() {
        // 模拟点击叉号按钮
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ActivityTracker is called ahead of the super call here and in every other lifecycle hook
        // below.
        ActivityTracker.onCreate(
            activity = this,
            savedInstanceState = savedInstanceState
        )
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // 说明 页面被销毁之后又被拉起来, 尝试重建, 那我们直接退出
            finish()
            return
        }
        val binding = GalleryGoPermissionPageBinding.inflate(this.layoutInflater)
        // 沉浸式布局
        ImmersionBarBuilder.withActivity(this)
            .statusBarColorRes(MuxColors.bar_background)
            .navigationBarColorRes(MuxColors.bar_background)
            .statusBarDarkFont(true)
            .apply()
        overridePendingTransition(Anims.from_bottom, Anims.close_page_from_bottom)
        setContentView(binding.root)
        // 让内容；下移
        val statusResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimen is missing, and the nav bar then gets no
        // extra top spacing.
        val statusHeight = if (statusResourceId > 0) {
            resources.getDimensionPixelSize(statusResourceId)
        } else {
            0
        }
        // Adds the status bar height as top spacing on the nav bar; for example, a 24 px status
        // bar gives 24 px of spacing.
        binding.nav.updateSpacing(top = statusHeight)
        binding.nav.setNavActions(
            MuxNavBar
                .NavActions()
                .addEndActions(
                    ActionBuilder().setIconRes(Drawables.icon_close).setOnClickListener(this::finishActivity)
                )
        )
        // featureNameOfPermission fills the placeholder in the title string. It is empty when no
        // data was passed.
        binding.title.text = getString(ResourceIds.go_permission_title, pageData.featureNameOfPermission)
        binding.desc.text = getString(ResourceIds.go_permission_desc)
        // Puts each label on its own numbered line: ["Camera", "Storage"] becomes "1. Camera\n2.
        // Storage". An empty list leaves the text empty.
        binding.permissionNames.text = pageData
            .permissionNameInSystem
            .mapIndexed { index, s ->
                "${index + 1}. $s"
            }.joinToString(separator = "\n")
        // The 300 ms delta goes to DebounceOnClickListener. When the user comes back from
        // settings, onResume rechecks the permissions.
        binding.actionButton.setOnClickListener(AppSettingsClickListener(300L, this))
    }

    private fun finishActivity() {
        finish()
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
        // 这时候需要重新检查权限
        if (arePermissionsGranted()) {
            // Closes as soon as the user returns with all permissions granted, so FinishEvent then
            // reports a pass.
            finish()
        }
    }

    private fun arePermissionsGranted(): Boolean {
        // One denied entry makes the result false, and an empty list makes it true.
        return pageData.androidPermissions.all {
            ClipboardInvoker.checkSelfPermission(
                this@GoPermissionSettingsActivity,
                it,
                CallContext(
                    "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYt5oi1gYM8KxON8s2NpIi1QUN6c56n5LzqO8SPT6MW2xZjQ7cKwnJmvQAH1bk=",
                    null
                )
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop is not called here directly. dispatchPreDraw calls it through superOnStop
        // before its own step.
        dispatchPreDraw(this)
    }

    /**
     * Lets the companion's dispatchPreDraw reach the super implementation, which it cannot call on
     * its own.
     */
    fun superOnStop() {
        super.onStop()
    }

    class AppSettingsClickListener(delta: Long, private val activity: GoPermissionSettingsActivity) :
      DebounceOnClickListener(delta) {
      override fun onDebouncedClick(v: View?) {
        // A null view is ignored: the click is not tracked and settings are not opened.
        if (v == null) {
          return
        }

        // Tracks the click under pageData.clickFor, which defaults to "fallback_click".
        EventTracker.trackClick(activity, activity.pageData.clickFor)

        // Opens this app's details page in the system settings
        val intent = Intent().apply {
          action = "android.settings.APPLICATION_DETAILS_SETTINGS"
          // NEW_TASK starts the settings screen in its own task. The package URI points at this
          // app's own details page.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          addCategory(Intent.CATEGORY_DEFAULT)
          data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
      }
    }

    companion object {
        private const val PAGE_DATA_KEY = "permissionPageData"

        /**
         * Inside suspendCancellableCoroutine it launches on AppDispatchers.dispatcher() and hands
         * the continuation and that coroutine's scope to ResumeWithValue. It then launches
         * ObserveEventTask with false and that observer. The returned FinishEvent is whatever
         * value resumes the continuation.
         */
        suspend fun start(): FinishEvent = coroutineScope {
          suspendCancellableCoroutine { continuation ->
            launch(AppDispatchers.dispatcher()) {
              val observer = ResumeWithValue(continuation, this)
              launch(block = ObserveEventTask(false, observer))
            }
          }
        }

        // 先执行原本的 onStop，再补发一次 pre draw 回调
        @JvmStatic
        fun dispatchPreDraw(activity: GoPermissionSettingsActivity) {
            activity.superOnStop()
            // The extra pre-draw pass runs only when EnterTransitionCrashOptimizer has a context.
            // Any throwable from it is swallowed, so this step cannot make onStop throw.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver?.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Keeps only the denied permissions, drops duplicates, then maps each known permission to
         * a label from the app context. Unknown permissions map to null and are dropped. Read and
         * write storage share one label, so the second toSet keeps it once: denied [CAMERA,
         * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] gives [camera label, storage label], in
         * first-seen order.
         */
        fun getDeniedPermissionName(permission: List<String>): List<String> {
            return permission.filter {
                ClipboardInvoker.checkSelfPermission(
                    ServiceLocator.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext(),
                    it,
                    CallContext(
                        "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oK/hi84v+yDN4Vf3Svumwv+MzrZxqYYt5oi1gYM8KxON8s2NpIi1QUN6c56n5LzqO8SPT6MW2xZjQ7cKwnJmvQAH1bk=",
                        null
                    )
                ) != PackageManager.PERMISSION_GRANTED
            }.toSet().mapNotNull {
                when (it) {
                    Manifest.permission.CAMERA -> {
                        ServiceLocator.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(ResourceIds.permission_camera)
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        ServiceLocator.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(ResourceIds.permission_storage)
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        ServiceLocator.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(ResourceIds.permission_storage)
                    }
                    Manifest.permission.READ_MEDIA_IMAGES -> {
                        ServiceLocator.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(ResourceIds.permission_media)
                    }
                    Manifest.permission.READ_MEDIA_VIDEO -> {
                        ServiceLocator.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(ResourceIds.permission_media)
                    }
                    else -> {
                        null
                    }
                }
            }.toSet().toList()
        }

        // 打开引导页并挂起，直到收到页面关闭事件，返回权限是否已通过
        suspend fun start(activity: FragmentActivity, data: PermissionPageData): Boolean {
            val destination = Intent(activity, GoPermissionSettingsActivity::class.java)

            // Stored under PAGE_DATA_KEY, the same key readPageDataFromIntent reads.
            destination.putExtra(PAGE_DATA_KEY, data)

            activity.startActivity(destination)
            // Suspends after launching the page. The result is the isPermissionPass flag that
            // finish posts.
            val finishEvent = start()
            return finishEvent.isPermissionPass
        }

    }
}
