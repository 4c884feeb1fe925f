/*
 * Runs the FAQ search screen. Text typed into the search field is trimmed and passed to
 * SearchViewModel. The ViewModel's loadingStatus decides whether the result list or the state view
 * is shown, and its questionItemList fills the list with a not-found entry added at the end. A
 * contact tip with a ticket link sits inside the state view. Each lifecycle override reports to
 * LifecycleTracker before running the platform callback, and onStop runs through a companion
 * helper that also dispatches a pre-draw pass.
 */
package com.selralin.seller.business.feedback.search

import analytics.events.TrackUtils
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import stateview.bindRetry
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.feedback.impl.databinding.FeedbackSearchActivityBinding
import com.selralin.seller.business.feedback.list.FAQListActivity
import com.selralin.seller.business.feedback.list.cell.QuestionItemDecoration
import com.selralin.seller.business.feedback.list.cell.QuestionNotFoundCell
import com.selralin.seller.business.feedback.search.cell.SearchQuestionCell
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import analytics.events.TrackUtils as ViewTracker
import shapes.CornerShape
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import activityscope.ModuleScope as PageConfig
import res.ColorRes
import resources.IdRes
import videores.LayoutRes
import res.StringRes
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import app.ticket.isTicketEntranceShown
import pageconfig.PrimaryConfig as StatusBarConfig
import diff.StaticDiffItem as NotFoundItem
import diff.DiffableItem
import res.DrawableRes
import dimension.DimensionUtils
import search.state.LoadStatus as LoadingStatus
import sl.LifecycleTracker
import search.state.SearchState
import ui.drawable2.muxShape

class FAQSearchActivity : AbsActivity(), IVMSubscriber, PageTrackable {

  /**
   * The ViewModel is created lazily on first access and scoped to this activity's owner and store,
   * starting from InitialStateProvider's state.
   */
  private val viewModel: SearchViewModel by AssemVMLazy(
    AssemVMHelper.viewModelClass(this, SearchViewModel::class),
    AssemTagProvider(SearchViewModel::class),
    AssemVMHelper.defaultArguments(),
    AssemVMHelper.ownerProducer(this),
    AssemVMHelper.storeProducer(this),
    ViewModelFactoryProvider(this),
    InitialStateProvider
  )

  /**
   * Assigned in onCreate before initViews and observeViewModel run, since both read views from it.
   */
  private lateinit var binding: FeedbackSearchActivityBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    LifecycleTracker.onCreate(this, savedInstanceState)
    super.onCreate(savedInstanceState)
    binding = FeedbackSearchActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initViews()
    observeViewModel()
  }

  private fun initViews() {
    binding.navBar.updateCenterAction(ListItemBuilder().withTitle(resources.getString(StringRes.feedback_search_title)))
    val inflater = LayoutInflater.from(this)
    val contactView = inflater.inflate(LayoutRes.feedback_search_result_contact, binding.powerList, false)
    // Builds the clickable "create ticket" span. Its click is tracked first, then FAQListActivity
    // opens only if the contact view still has a context.
    val builder = LinkTextBuilder()
      .setText(contactView.context.getString(StringRes.feedback_search_result_create_ticket))
      .setFlags(51)
      .setColor(ColorRes.brand_link)
      .setOnClick {
        ViewTracker.trackClick(contactView, "faq_suggestion_create_ticket")
        val context = contactView.context ?: return@setOnClick
        FAQListActivity.start(context)
      }
      .build(this) as SpannableStringBuilder
    val tipView = contactView.requireViewById<MuxTextView>(IdRes.contact_tip_text)
    // applyDimension scales 240dp by the system display density. At density 2.0 that is 480, which
    // is rounded to a whole pixel width.
    tipView.maxWidth = DimensionUtils.round(
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, Resources.getSystem().displayMetrics)
    )
    // Joins the plain tip text and the link span with one space. Setting a movement method is what
    // lets the span receive taps.
    tipView.text = TextFormatter.format("%s %s", SpannableStringBuilder(tipView.context.getString(StringRes.feedback_search_result_contact_tip)), builder)
    tipView.movementMethod = MovementMethods
    // The contact tip is laid out only when isTicketEntranceShown() returns true; otherwise it
    // takes no space.
    contactView.visibility = if (isTicketEntranceShown()) View.VISIBLE else View.GONE
    // Handing the tip to the state view lets showNotFoundState reveal it below the empty-state
    // message.
    binding.stateView.setCustomOperateView(contactView)
    TrackUtils.setTrackParams(binding.stateView) {
      it.put(Pair("module_name", "faq_search_result_empty"))
    }
    // Input background with a solid input colour and a 2dp corner radius, which is 4 pixels at
    // density 2.0.
    binding.filterLayout.background = muxShape {
      setSolidColor(MuxResourceUtils.getColor(this@FAQSearchActivity, ColorRes.bg_input))
      setCornerRadius(
        DimensionUtils.round(
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
        ).toFloat()
      )
    }.createDrawable(this)
    CornerShape.applyTo(binding.searchEditText)
    binding.searchEditText.enableClear()
    // Caps the query at 1000 characters, so longer input or pastes are cut off by the filter.
    binding.searchEditText.editText().filters = arrayOf(InputFilter.LengthFilter(1000))
    val input = binding.searchEditText.binding.editText
    // The keyboard opens as soon as the screen is built, so the user can type right away.
    MuxInputUtils.showKeyboard(input, this)
    binding.cancelButton.setOnClickListener {
      // The click is tracked after the finish request; the button is still reachable for tracking
      // at that point.
      finishAfterTransition()
      ViewTracker.trackClick(binding.cancelButton, "cancel")
    }
    // With no item animator, updates from submitList show without add, remove or change
    // animations.
    binding.powerList.itemAnimator = null
    TrackUtils.setTrackParams(binding.powerList) {
      it.put(Pair("module_name", "faq_search_result"))
    }
    val powerList = binding.powerList
    powerList.addItemDecoration(QuestionItemDecoration())
    powerList.registerCells(SearchQuestionCell::class.java, QuestionNotFoundCell::class.java)
    // A second contact view is inflated with a click listener but is not attached anywhere
    val contentFooter = LayoutInflater.from(this).inflate(LayoutRes.feedback_search_result_contact, binding.powerList, false)
    contentFooter.setOnClickListener(SubmitClickListener(300L, this))
    binding.powerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Hide the keyboard as soon as the result list is scrolled
        if (dy != 0) {
          MuxInputUtils.hideKeyboard(this@FAQSearchActivity, true)
        }
      }
    })
    // Each text change sends the trimmed text, so "  price " is sent as "price".
    binding.searchEditText.setTextChangedAction { editable ->
      viewModel.onQueryChanged(editable?.trim().toString())
    }
  }

  override fun onResume() {
    LifecycleTracker.onResume(this)
    super.onResume()
  }

  override fun onPause() {
    LifecycleTracker.onPause(this)
    super.onPause()
  }

  override fun onStop() {
    LifecycleTracker.onStop(this)
    // The super call happens inside dispatchPreDrawOnStop
    dispatchPreDrawOnStop(this)
  }

  override fun onStart() {
    LifecycleTracker.onStart(this)
    super.onStart()
  }

  override fun onDestroy() {
    LifecycleTracker.onDestroy(this)
    super.onDestroy()
  }

  /**
   * A companion function cannot call super on an activity, so this member exposes super.onStop to
   * dispatchPreDrawOnStop.
   */
  fun callSuperOnStop() {
    super.onStop()
  }

  private fun observeViewModel() {
    viewModel.selectSubscribe(SearchState::loadingStatus) { status ->
      when (status) {
        // Success shows the list and hides the state view, then records the module impression.
        LoadingStatus.SUCCESS -> {
          binding.powerList.visibility = View.VISIBLE
          binding.stateView.hide()
          ViewTracker.trackPageShow(binding.powerList, "module")
        }
        // Failure hides the keyboard and binds a retry that calls viewModel.search() again. The
        // list's visibility is left unchanged.
        LoadingStatus.FAIL -> {
          MuxInputUtils.hideKeyboard(this@FAQSearchActivity, true)
          binding.stateView.bindRetry { viewModel.search() }
        }
        LoadingStatus.LOADING -> {
          binding.stateView.showLoading()
        }
        LoadingStatus.NOT_FOUND -> {
          binding.stateView.showNotFoundState()
          ViewTracker.trackPageShow(binding.stateView, "module")
        }
        // The initial state hides both the list and the state view, leaving only the search bar.
        LoadingStatus.INIT -> {
          binding.powerList.visibility = View.GONE
          binding.stateView.hide()
        }
      }
    }
    // A null list is ignored. Any other list is copied so the not-found entry can be appended:
    // three questions give four items, and an empty list gives only the not-found entry.
    viewModel.selectSubscribe(SearchState::questionItemList) { list ->
      if (list != null) {
        val state = binding.powerList.state
        val items = list.toMutableList<DiffableItem>()
        // The not-found entry always closes the result list
        items.add(NotFoundItem())
        state.submitList(items)
      }
    }
  }

  /**
   * Resets the state view to its default layout, then sets the empty icon and text. It removes the
   * button and makes the custom operate view, the contact tip, visible.
   */
  private fun MuxStateView.showNotFoundState() {
    showDefaultState()
    setStateIcon(DrawableRes.ic_state_empty)
    setStateContent(resources.getString(StringRes.feedback_search_not_found))
    setStateButton(null)
    setCustomOperateViewVisibility(View.VISIBLE)
  }

  companion object {
    @JvmStatic
    fun dispatchPreDrawOnStop(activity: FAQSearchActivity) {
      // super.onStop runs first, then the pre-draw pass runs only when
      // EnterTransitionCrashOptimizer returns a non-null context.
      activity.callSuperOnStop()
      if (EnterTransitionCrashOptimizer.getContext() != null) {
        try {
          activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
          // Failures of the pre-draw dispatch are ignored
        }
      }
    }
  }

  override fun getPopupId(): String {
    // Fixed identifier that this page reports through getPopupId.
    return "faq_search_page"
  }

  override val configurator: (ConfigBuilder<PageConfig>) -> Unit = {
    it.register {
      // The page is not immersive, and both its status bar and navigation bar use the bg_primary
      // colour.
      val config = StatusBarConfig()
      config.setImmersive(false)
      config.setStatusBarColor(ColorRes.bg_primary)
      config.setNavigationBarColor(ColorRes.bg_primary)
      config
    }
  }

  override fun fillTrackParams(params: TrackParams) {
    // The interface's default params are filled first. The current query value is then added as
    // search_keyword, so every tracked event carries what the user has typed.
    super<PageTrackable>.fillTrackParams(params)
    params.put(Pair("search_keyword", viewModel.searchQueryFlow().value))
  }
}
