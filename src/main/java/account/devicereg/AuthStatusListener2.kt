/*
 * Reacts to auth status changes by reporting each one and, when the user is logged out, cleaning
 * up and asking for a login. On logout it dismisses every DialogFragment, at any nesting depth, in
 * one main activity, and then opens the login page from the top activity through the registered
 * account service. The loginPageShown flag suppresses that login request while true; this object
 * only reads it, and it changes only through setLoginPageShown.
 */
package account.devicereg

import com.selralin.seller.business.account.service.IAccountService as AccountService
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.auth.telemetry.LoginEventReporter
import app.login2.AuthStatusListener
import auth2.AuthStatus
import kotlinx.coroutines.launch
import main.tab.TabSelector
import app.activity.ActivityTracker
import app.registry.ServiceRegistry

object AuthStatusListener2 : AuthStatusListener{
    private var loginPageShown = false
    /**
     * Depth-first: adds a manager's fragments, then recurses into each fragment's child manager,
     * so the list holds fragments from all nesting levels, each parent ahead of its children.
     */
    private fun collectFragments(fm: FragmentManager, list: MutableList<Fragment>) {
        fun collectFragmentsRecursive(fm: FragmentManager, list: MutableList<Fragment>) {
            list.addAll(fm.fragments)
            for (fragment in fm.fragments) {
                collectFragmentsRecursive(fragment.childFragmentManager ?: continue, list)
            }
        }

        collectFragmentsRecursive(fm, list)
    }
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        LoginEventReporter.reportAuthStatusChanged(authStatus)
        //未登录时，关闭主页面上已显示的所有弹窗
        try {
            if (!authStatus.hasLogin) {
                // Only the first tracked activity that is both a TabSelector and an
                // AppCompatActivity is cleaned; if none matches, no dialog is dismissed.
                ActivityTracker.instance.getActivities().filterIsInstance<TabSelector>().filterIsInstance<AppCompatActivity>().firstOrNull()?.apply {
                    lifecycleScope.launch {
                        val list = mutableListOf<Fragment>()
                        collectFragments(supportFragmentManager, list)
                        list.filterIsInstance<DialogFragment>().forEach {
                            // A failure on one dialog is swallowed, so the loop still reaches the
                            // remaining dialogs.
                            try {
                                it.dismissAllowingStateLoss()
                            } catch (t: Throwable) {

                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {

        }

        // Runs when the user is not logged in, unless the flag was set through
        // setLoginPageShown.
        if (!authStatus.hasLogin && !loginPageShown) {
            // If no top activity is tracked, no login page is opened.
            ActivityTracker.instance.getTopActivity()?.let {
                ServiceRegistry.first(
                    AccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                ).openLoginPage(it, 2)
            }
        }
    }

    fun isLoginPageShown(): Boolean {
        return loginPageShown
    }

    fun setLoginPageShown(loginPageShown: Boolean) {
        this.loginPageShown = loginPageShown
    }
}
