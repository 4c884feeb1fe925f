package com.selralin.seller.business.auto_generate.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.bytedance.assem.arch.viewModel.assemViewModelLazy
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import seller.autogen.repository.AutoGenTaskResult
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGeneratePreviewActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.auto_generate.view.components.VideoItemCell
import com.selralin.seller.business.auto_generate.viewmodel.AutoGeneratePreviewState
import com.selralin.seller.business.auto_generate.viewmodel.AutoGeneratePreviewViewModel
import com.selralin.seller.business.view.TopSnappedGridLayoutManager
import com.selralin.seller.business.view.VideoFeedGridItemDecoration
import app.diagnostics.Ensure
import app.albedor.PageTrackable
import app.codes.DataSource
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import sl.LifecycleTracker
import seller.data.livestream.AutoGenImageInfo
import seller.data.livestream.AutoGenVideoInfo
import com.google.gson.annotations.SerializedName
import tasks.AsyncTaskRunner
import app.toast.MuxToast
import analytics.events.TrackUtils
import uires.NavIcons
import uires.Strings
import videodraft.VideoDraftState
import app.video.VideoItem
import app.viewproxy.ProxyRenderState

class AutoGeneratePreviewActivity : AbsActivity(), IVMSubscriber, PageTrackable {
    companion object {
        /**
         * Tracking constants for TrackUtils: each *_IN value is the page-show id for one page, and
         * the matching module name goes into the event as module_name.
         */
        private const val MODULE_GENERATING_PAGE = "svc_video_make_content_auto_gen_generating_page"
        private const val EVENT_MODULE = "module"
        private const val MODULE_GENERATING_PAGE_IN = "c21585.d0"
        private const val MODULE_GENERATING_RESULT_PAGE = "svc_video_make_content_auto_gen_generating_result_page"
        private const val MODULE_GENERATING_RESULT_PAGE_IN = "c2519.d0"

        /**
         * Opens the preview of the entry page's answer: [videoUrl] is its video_url_data_id and [urls] its selling
         * points; the product is the one that the entry page's model keeps with that answer.
         */
        fun start(activity: FragmentActivity, videoUrl: String, urls: List<String>, challengeId: String?) {
            // Resolves the AutoGenerateViewModel from the caller's own viewModelStore under the
            // key "assem_" plus its class name, so it reads the same instance the caller already
            // uses. When that model has no result or product, product_id and product_name go out
            // as null, and initData then closes the new page.
            val product = assemViewModelLazy(AutoGenerateViewModel::class, { "assem_" + AutoGenerateViewModel::class.java.name },
                { activity }, { activity.viewModelStore }).value.currentState.result?.data?.product
            val intent = Intent(activity, AutoGeneratePreviewActivity::class.java)
            intent.putExtra("video_url_data_id", videoUrl)
            // Selling points travel as one JSON array string, so ["fast","light"] becomes
            // "[\"fast\",\"light\"]", which parseStringList turns back into a list.
            intent.putExtra("selling_points", org.json.JSONArray(urls).toString())
            intent.putExtra("product_id", product?.productId)
            intent.putExtra("product_name", product?.name)
            intent.putExtra("challenge_id", challengeId)
            activity.startActivity(intent)
        }

        private fun closeActivity(activity: AutoGeneratePreviewActivity) {
            activity.finish()
        }

        /**
         * Failure path for the async list load: it shows a toast with the generic error string,
         * then finishes.
         */
        private fun showErrorAndFinish(activity: AutoGeneratePreviewActivity) {
            MuxToast.showApp(
                activity.getString(Strings.errorToast)
            )
            activity.finish()
        }

        private fun onAutoGenTaskResult(
            productId: String,
            productName: String,
            activity: AutoGeneratePreviewActivity,
            state: ProxyRenderState,
            result: AutoGenTaskResult?
        ) {
            // Nothing happens when the result, its data, the pre-generation task or its record
            // list is null. Each record becomes one VideoItem carrying the task id. A missing
            // record id or cover becomes an empty string, and a missing duration becomes 0L.
            result?.data
                ?.preAutoGenVideoTask
                ?.autoGenVideoRecords
                ?.let { records ->
                    val videoItems = records.mapTo(mutableListOf()) { record ->
                        VideoItem(
                            id = record.preAutoGenRecordId.orEmpty(),
                            productId = productId,
                            productName = productName,
                            autoGenTaskId = result.autoGenTaskId,
                            cover = record.productVideoInfo?.postUrl.orEmpty(),
                            duration = record.productVideoInfo?.duration?.toLong() ?: 0L,
                            videoType = record.productVideoInfo?.videoType,
                            genVideoTypeDesc = record.productVideoInfo?.genVideoTypeDesc
                        )
                    }

                    // The built list goes through AsyncTaskRunner, and the grid is filled in the
                    // success callback. Any runner error closes the page through
                    // showErrorAndFinish.
                    AsyncTaskRunner.execute(videoItems) { resultItems ->
                        onVideoListLoaded(activity, videoItems, resultItems)
                    }.onError {
                        showErrorAndFinish(activity)
                    }
                }
        }

        private fun onVideoListLoaded(
            activity: AutoGeneratePreviewActivity,
            videoItems: MutableList<VideoItem>,
            resultItems: List<VideoItem>
        ) {
            // Passes the VideoItems built in onAutoGenTaskResult to the grid's list state through
            // submitItems.
            activity.binding.list.state.submitItems(videoItems)
        }

        /**
         * Passed by reference to trackPageShowWithBtm, so the result-page show event carries its
         * module name.
         */
        private fun putGeneratingResultPageModule(params: TrackParams) {
            params.put("module_name", MODULE_GENERATING_RESULT_PAGE)
        }

        private fun putGeneratingPageModule(params: TrackParams) {
            params.put("module_name", MODULE_GENERATING_PAGE)
        }

        private fun handleDraftState(
            activity: AutoGeneratePreviewActivity,
            productId: String,
            requestId: String?,
            sellingPoints: List<String>?,
            images: List<AutoGenImageInfo>?,
            videos: List<AutoGenVideoInfo>?,
            productName: String,
            state: ProxyRenderState,
            draftState: VideoDraftState
        ) {
            // Runs on every videoDraftState change with the values decoded in initData. Only
            // PAGE_INIT sends work to the view model; the other handled states update the UI, log
            // an event or close the page.
            when (draftState) {
                VideoDraftState.PAGE_INIT -> {
                    // Null request id and media lists are replaced with empty values before the
                    // draft job is submitted. A title is then pre-generated for the same product
                    // and selling points.
                    activity.viewModel.submitVideoDraftJob(
                        productId,
                        requestId.orEmpty(),
                        sellingPoints.orEmpty(),
                        images.orEmpty(),
                        videos.orEmpty()
                    )
                    activity.viewModel.preGenProductTitle(productId, productName, sellingPoints.orEmpty())
                }

                VideoDraftState.PAGE_LOADING -> {
                    // While loading, the overlay is visible and the generating page show is
                    // logged, with putGeneratingPageModule adding its module name.
                    activity.binding.loadingView.root.show()
                    TrackUtils.trackPageShowWithBtm(
                        activity,
                        EVENT_MODULE,
                        MODULE_GENERATING_PAGE_IN,
                        PageFinder.via(activity),
                        ::putGeneratingPageModule
                    )
                }

                VideoDraftState.PAGE_SUCCESS -> {
                    // On success, the overlay is hidden and the result page show is logged
                    // instead.
                    activity.binding.loadingView.root.hide()
                    TrackUtils.trackPageShowWithBtm(
                        activity,
                        EVENT_MODULE,
                        MODULE_GENERATING_RESULT_PAGE_IN,
                        PageFinder.via(activity),
                        ::putGeneratingResultPageModule
                    )
                }

                VideoDraftState.PAGE_FAILED -> {
                    // Failure ends the page the same way showErrorAndFinish does.
                    MuxToast.showApp(
                        activity.getString(Strings.errorToast)
                    )
                    activity.finish()
                }
            }
        }

        // Runs the deferred super.onStop() and then flushes pending pre-draw listeners
        fun dispatchPreDraw(activity: AutoGeneratePreviewActivity) {
            activity.callSuperOnStop()
            // The pre-draw pass runs only when EnterTransitionCrashOptimizer has a context, and
            // any Throwable it raises is swallowed, so onStop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * True from the first nonzero vertical scroll step until the list goes idle again, so one
     * gesture logs one scroll event.
     */
    private var isScrolling: Boolean = false
    /**
     * Assigned in onCreate before setupViews and initData. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AutoGeneratePreviewActivityBinding
    /**
     * Created lazily and keyed by the view model's class name. The SavedStateViewModelFactory is
     * seeded with the intent extras as default arguments for its saved state handle.
     */
    private val viewModel: AutoGeneratePreviewViewModel by AutoGeneratePreviewViewModel::class.let { viewModelClass ->
        AssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            { viewModelClass.java.name },
            AssemVMHelper.defaultArguments(),
            AssemVMHelper.ownerProducer(this),
            AssemVMHelper.storeProducer(this),
            { SavedStateViewModelFactory(application, this, intent?.extras) },
            { it }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle hook here notifies LifecycleTracker before calling into super.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = AutoGeneratePreviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        initData()
        // The page is registered with BtmSDK after its views and subscriptions exist. The
        // source_btm_token extra may be null.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b2016", intent?.extras?.getString("source_btm_token"))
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
        // Here super.onStop() is reached only through dispatchPreDraw, so that call has to stay.
        dispatchPreDraw(this)
    }

    fun callSuperOnStop() {
        // Lets the companion's dispatchPreDraw reach Activity.onStop, since super calls are only
        // allowed inside this class.
        super.onStop()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        // The view model's draft is reset on every destroy, including destroys caused by
        // configuration changes.
        viewModel.resetDraft()
        super.onDestroy()
    }

    override fun getPopupId(): String {
        return "svc_video_make_content_auto_gen_result_page"
    }

    private fun initData() {
        intent.extras?.getString("request_info")
        // A null extra gives an empty list.
        val sellingPoints = parseStringList(intent.extras?.getString("selling_points"))
        val requestId = intent.extras?.getString("video_url_data_id")
        // Absent product id or name become empty strings, so the check below treats a missing
        // product id as empty.
        val productId = intent.extras?.getString("product_id").orEmpty()
        val productName = intent.extras?.getString("product_name").orEmpty()

        // Each images entry becomes an AutoGenImageInfo. Tag 1 maps to DataSource.URLData; any
        // other tag maps to DataSource.User, including the 0 that optInt returns for an absent
        // key. A missing or empty extra gives an empty list.
        val images = parseVideoDataList(intent.extras?.getString("images")).map { data ->
            AutoGenImageInfo(
                mediaSourceType = if (data.tag == 1) DataSource.URLData else DataSource.User,
                uri = data.uri
            )
        }

        // Videos follow the same tag rule and also carry duration and vid.
        val videos = parseVideoDataList(intent.extras?.getString("videos")).map { data ->
            AutoGenVideoInfo(
                mediaSourceType = if (data.tag == 1) DataSource.URLData else DataSource.User,
                duration = data.duration,
                vid = data.vid
            )
        }

        // When the required ids are missing the page closes and the subscriptions below are not
        // registered.
        if (requestId.isNullOrEmpty() || productId.isEmpty()) {
            MuxToast.showApp(
                getString(Strings.errorToast)
            )
            finish()
            return
        }

        // Each videoDraftState change passes the decoded intent values to handleDraftState, which
        // submits the job once the state is PAGE_INIT.
        viewModel.selectSubscribe(AutoGeneratePreviewState::videoDraftState) { videoDraftState ->
            handleDraftState(
                this@AutoGeneratePreviewActivity,
                productId,
                requestId,
                sellingPoints,
                images,
                videos,
                productName,
                this,
                videoDraftState
            )
        }

        // Each autoGenTaskResult change, including a null one, goes to onAutoGenTaskResult, which
        // ignores results without records.
        viewModel.selectSubscribe(AutoGeneratePreviewState::autoGenTaskResult) { result ->
            onAutoGenTaskResult(productId, productName, this@AutoGeneratePreviewActivity, this, result)
        }
    }

    /**
     * Null returns an empty list. An empty or malformed string throws inside JSONArray's
     * constructor, is reported through Ensure.ensureNotReachHere, and also returns an empty list.
     * Non-string elements are converted by optString, so [1] gives "1".
     */
    private fun parseStringList(json: String?): MutableList<String> {
        val result = mutableListOf<String>()
        if (json == null) return result

        try {
            val jsonArray = org.json.JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                result.add(jsonArray.optString(i))
            }
        } catch (e: org.json.JSONException) {
            Ensure.ensureNotReachHere(e.message)
        }

        return result
    }

    /**
     * Unlike parseStringList, an empty string returns early. Missing fields default to "" or 0. A
     * non-object element throws from getJSONObject, and the entries parsed before it are still
     * returned.
     */
    private fun parseVideoDataList(json: String?): MutableList<VideoData> {
        val result = mutableListOf<VideoData>()
        if (json.isNullOrEmpty()) return result

        try {
            val jsonArray = org.json.JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                result.add(
                    VideoData(
                        uri = jsonObject.optString("uri"),
                        vid = jsonObject.optString("vid"),
                        tag = jsonObject.optInt("tag"),
                        duration = jsonObject.optInt("duration")
                    )
                )
            }
        } catch (e: org.json.JSONException) {
            Ensure.ensureNotReachHere(e.message)
        }

        return result
    }

    /**
     * Filled by hand with org.json in parseVideoDataList; the SerializedName annotations only take
     * effect if Gson processes this class.
     */
    data class VideoData(
        @SerializedName("uri")
        val uri: String,
        @SerializedName("vid")
        val vid: String,
        @SerializedName("tag")
        val tag: Int,
        @SerializedName("duration")
        val duration: Int
    )

    private fun setupViews() {
        /**
         * The nav bar holds the page title in the center and a close icon at the start that
         * finishes the activity.
         */
        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .withCenter(ListItemBuilder().withTitle(resources.getString(Strings.pageTitle)))
                .addStartActions(ActionBuilder().setIconRes(NavIcons.close).setOnClickListener {
                    closeActivity(this@AutoGeneratePreviewActivity)
                })
        )

        binding.loadingView.button.setOnClickListener(CancelClickListener(300L, this))
        binding.list.itemAnimator = null
        binding.list.addItemDecoration(VideoFeedGridItemDecoration())
        binding.list.registerCell(VideoItemCell::class.java)

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Reaching it rearms the scroll event for the
                // next gesture.
                if (newState == 0) {
                    isScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns early when there is no vertical movement or a gesture is already logged.
                // For steps dy = 12, 30, 0 followed by idle, only the 12 step logs "scroll".
                if ((dy <= 0 && dy >= 0) || isScrolling) return

                isScrolling = true
                TrackUtils.trackClick(this@AutoGeneratePreviewActivity, "scroll") {
                    put("module_name", MODULE_GENERATING_RESULT_PAGE)
                }
            }
        })

        binding.list.setLayoutManager(TopSnappedGridLayoutManager(this, -1, 2))
    }
}
