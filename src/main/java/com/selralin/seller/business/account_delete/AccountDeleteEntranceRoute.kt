/*
 * Handles a route by choosing an AppCompatActivity (the given context if it is one, else the
 * tracked top activity) and running AccountDeleteEntrance's fetchWithDrawInfoAndOpen on it, inside
 * its lifecycle scope on the main dispatcher.
 */
package com.selralin.seller.business.account_delete

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.accountdelete.AccountDeleteEntrance
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker

class AccountDeleteEntranceRoute : RouteAction {
    override fun open(
        context: Context?,
        url: String?,
        extra: Bundle?
    ): Any {
        val activity = (context as? AppCompatActivity)
            ?: ActivityTracker.instance.topActivity as? AppCompatActivity
        // When neither candidate is an AppCompatActivity nothing is launched; the coroutine is
        // tied to the activity's lifecycle.
        activity?.lifecycleScope?.launch(ExecutorDispatchers.mainDispatcher) {
            with(AccountDeleteEntrance) { activity.fetchWithDrawInfoAndOpen() }
        }
        // Unit is returned whether or not anything was launched.
        return Unit
    }

}
