/*
 * Hosts the registration flow. It shows a full-size FrameLayout and swaps child pages into it as
 * the activity-scoped view model emits navigation. Each lifecycle callback looks up the
 * performance monitor and brackets its work with start and end records under its own phase key.
 * onViewCreated chooses the first page from the view model's current page. It then observes
 * registerPage and turns each non-null emission into a child fragment replacement.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import app.registry.ServiceRegistry
import monitor.PerfMonitor
import app.resources.ViewIds
import ui.touch.TransactionHelper

public class RegisterFragmentContainer : AbsFragment() {
  // The activity's view model: the pages it opens are the ones this container shows.
  private val vm:
      com.selralin.seller.business.account.impl.business.login.LoginViewModel by assemViewModel(
          scope = com.bytedance.assem.arch.viewModel.VMScope.Activity)

  public override fun onAttach(context: android.content.Context) {
    // No field keeps the monitor, so each callback fetches it again from the registry before
    // recording its phase.
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    // 0 marks the start of a lifecycle phase, 1 its end
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_attach", 0)
    // The superclass call sits between the two records, so the measured period covers only the
    // framework's attach work.
    super.onAttach(context)
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_attach", 1)
  }

  public override fun onCreate(savedInstanceState: android.os.Bundle?) {
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_create", 0)
    super.onCreate(savedInstanceState)
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_create", 1)
  }

  public override fun onCreateView(
    inflater: android.view.LayoutInflater,
    container: android.view.ViewGroup?,
    savedInstanceState: android.os.Bundle?,
  ): android.view.View {
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_create_view", 0)
    // The view is built in code rather than inflated. Its id is the target of every replace in
    // onViewCreated, which runs after this method, so the id already exists when the observer
    // fires.
    val view = android.widget.FrameLayout(requireContext()).apply {
      layoutParams =
          android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
          android.view.ViewGroup.LayoutParams.MATCH_PARENT)
      id = ViewIds.fragmentContainer
    }
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_create_view", 1)
    return view
  }

  public override fun onResume() {
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_resume", 0)
    super.onResume()
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_resume", 1)
  }

  public override fun onStart() {
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_start", 0)
    super.onStart()
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_start", 1)
  }

  public override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
    val LOCAL_PERFORMANCE_MONITOR =
        ServiceRegistry.first(PerfMonitor::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_view_created", 0)
    // The current page's name picks the first screen: an exact "register_page" opens
    // the register form, and any other value opens the welcome step.
    if (vm.currentState.currentPage.name == "register_page") {
      // The start page is set before the observer is attached, so the first navigation comes from
      // this choice.
      vm.setRegisterPage()
    } else {
      vm.setRegisterWelcomePage()
    }
    // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed. Using
    // childFragmentManager nests each page inside this fragment.
    vm.registerPage.observe(viewLifecycleOwner) { navigation ->
      childFragmentManager
          .beginTransaction()
          .let { TransactionHelper.prepare(it) }
          .apply {
            // A null navigation leaves the current page in place, and the transaction is never
            // committed.
            if (navigation != null) {
              if (navigation.shouldAddToBackStack()) {
                // The back stack entry has no name, so Back pops only this replacement and
                // restores the previous page. In the other branch the replaced page is simply
                // dropped.
                replace(ViewIds.fragmentContainer, navigation.fragment())
                    .addToBackStack(null)
                    .commit()
              } else {
                replace(ViewIds.fragmentContainer, navigation.fragment())
                    .commit()
              }
            }
          }
    }
    // The end record comes after the observer is registered, so the period includes the start-page
    // choice.
    LOCAL_PERFORMANCE_MONITOR.recordPeriod("mainfrag_view_created", 1)
  }
}
