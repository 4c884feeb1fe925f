/*
 * Routes a seller into the account-deletion flow: it fetches withdraw data from the seller API on
 * the main dispatcher, then picks the next screen from that data and from the calling activity.
 * The data travels as a Parcelable intent extra that each receiving screen reads back with
 * getWithdrawData. The finish helpers close notice and verification screens that ActivityTracker
 * finds by simple class name. apiClient is created once, when the object is first touched, from
 * the domain given by the registered domain provider.
 */
package app.accountdelete

import app.activity.ActivityTracker
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import network2.ApiClientFactory
import app.agreement.AgreementTextProvider
import app.registry.ServiceRegistry
import app.seller.enums.ProcessingStatus
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstVerifyStep
import com.selralin.seller.business.account_delete.delete.second.AccountDeleteSecondCheckCriteriaStep
import com.selralin.seller.business.account_delete.delete.third.AccountDeleteThirdSignAgreementStep
import com.selralin.seller.business.account_delete.notice.AccountDeleteNoticeFirstStepActivity
import com.selralin.seller.business.account_delete.notice.AccountDeleteNoticeSecondStepActivity
import executor.ExecutorDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import network.NetworkUtils
import seller.GetGlobalSellerWithdrawData
import seller.SellerApiClient

object AccountDeleteEntrance {

    /**
     * The base URL is the provider's domain with a trailing slash, which Retrofit requires before
     * it resolves relative endpoint paths.
     */
    private val apiClient: SellerApiClient = ApiClientFactory.RetrofitBuilder.create(
            "https://${ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            SellerApiClient::class.java
        )

    private fun Intent.putWithdrawData(
        data: GetGlobalSellerWithdrawData
    ): Intent {
        // The cast picks the Parcelable overload of putExtra, so getWithdrawData can read the
        // value back with getParcelableExtra under the same key.
        putExtra("entrance_data_key", data as Parcelable)
        return this
    }

    /**
     * Returns null when the intent carries no extra under this key.
     */
    fun getWithdrawData(intent: Intent): GetGlobalSellerWithdrawData? {
        return intent.getParcelableExtra("entrance_data_key")
    }

    fun finishNoticeActivities() {
        // Each finish is skipped when no tracked activity matches that simple name, so it is
        // harmless to call this when a screen is not open.
        ActivityTracker.findActivity(AccountDeleteNoticeFirstStepActivity::class.java.simpleName)?.finish()
        ActivityTracker.findActivity(AccountDeleteNoticeSecondStepActivity::class.java.simpleName)?.finish()
    }

    fun finishVerifyActivities() {
        ActivityTracker.findActivity(AccountDeleteFirstVerifyStep::class.java.simpleName)?.finish()
        ActivityTracker.findActivity(AccountDeleteSecondCheckCriteriaStep::class.java.simpleName)?.finish()
        ActivityTracker.findActivity(AccountDeleteThirdSignAgreementStep::class.java.simpleName)?.finish()
    }

    fun Activity.openSecondNoticeStep(data: GetGlobalSellerWithdrawData) {
        val intent = Intent(this, AccountDeleteNoticeSecondStepActivity::class.java)
        intent.putWithdrawData(data)
        startActivity(intent)
    }

    /**
     * Checks run in a fixed order and the first match wins. From the second notice screen it
     * always goes to the first verify step. Otherwise: no withdraw record leads to the first
     * notice; a record with any criterion not Completed leads to the criteria check; all criteria
     * Completed goes to the agreement only when called from the criteria step, and to the criteria
     * step from anywhere else.
     */
    fun Activity.openNextStep(data: GetGlobalSellerWithdrawData) {
        val intent = Intent()
        intent.putWithdrawData(data)

        //从第二个公告页跳转的验证页 直接进第一个验证
        if(this is AccountDeleteNoticeSecondStepActivity){
            intent.setClass(this, AccountDeleteFirstVerifyStep::class.java)
            startActivity(intent)
            return
        }

        // A missing record means no deletion is under way yet, so the flow restarts at the
        // notices.
        if (data.globalSellerWithdrawRecord == null) {
            intent.setClass(this, AccountDeleteNoticeFirstStepActivity::class.java) // 进入公告页第1步
            startActivity(intent)
            return
        }

        // An empty criteriaItems list runs no iteration, so it counts as all criteria being met.
        data.criteriaItems.forEach {
            if (it.criterionStatus != ProcessingStatus.Completed) {
                intent.setClass(this, AccountDeleteSecondCheckCriteriaStep::class.java) // 进入条件验证
                startActivity(intent)
                return
            }
        }

        //从第二个验证页跳转的协议页 直接进协议页
        if(this is AccountDeleteSecondCheckCriteriaStep){
            // Reached only when every criterion is Completed.
            intent.setClass(this, AccountDeleteThirdSignAgreementStep::class.java)
            startActivity(intent)
            return
        }

        //条件全部满足但不是从条件验证页进入 仍进入条件验证页
        intent.setClass(this, AccountDeleteSecondCheckCriteriaStep::class.java) // 进入条件验证
        startActivity(intent)
    }

    /**
     * Runs on the main dispatcher because showLoading, the toasts and startActivity all touch UI.
     */
    suspend fun Activity.fetchWithDrawInfoAndOpen() {
        withContext(ExecutorDispatchers.mainDispatcher) {
            try {
                showLoading()
                val rsp = apiClient.getGlobalSellerWithdraw()
                val result = NetworkUtils.await(rsp)
                val data = result.data
                // Success needs both code 0 and non-null data. Either check failing shows the
                // server's message instead of navigating.
                if (result.code == 0 && data != null) {
                    this@fetchWithDrawInfoAndOpen.openNextStep(data)
                } else {
                    //获取失败 直接弹toast
                    MuxToast.show(result.message)
                }
            } catch (e: Throwable) {
                // Cancellation dismisses the loading indicator and is rethrown so the coroutine
                // still cancels. Without the rethrow it would be swallowed and shown as a failure
                // toast.
                if (e is CancellationException) {
                    dismissLoading()
                    throw e
                }
                //请求异常 直接弹toast
                MuxToast.show(AgreementTextProvider.getFailureText().toString())
            }
            // Reached after success, after a server error and after a non-cancellation exception.
            // The cancellation path dismisses the loading indicator itself before rethrowing.
            dismissLoading()
        }
    }
}
