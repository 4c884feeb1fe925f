/*
 * Checks which page TokoFastOnboardingViewModel.checkAccount picks from the precheck status.
 * precheckPage starts ApiStandInServer, points ServiceLocator at it, and posts a status JSON to
 * the precheck path when one is given. It then builds a Host activity for the view model, runs the
 * check and idles the main looper until loading ends. It returns the chosen page's fragmentType.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import android.os.Looper
import androidx.activity.ComponentActivity
import app.seller.enums.ResultStatus
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment.Companion.CylaVikErrorType
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The fast-onboarding precheck picks the next page from the status the server answers. */
@RunWith(RobolectricTestRunner::class)
class TokoFastOnboardingViewModelTest {
    /**
     * A bare activity that only owns the view model through assemViewModel, so Robolectric can
     * build it without any page.
     */
    class Host : ComponentActivity() {
        val vm by assemViewModel<TokoFastOnboardingViewModel>()
    }

    private val server = ApiStandInServer()
    private val precheckPath = "api/app/seller/onboard/v1/local/id/toko_fast_onboard/criteria/check"

    /**
     * Runs after every test, including failed ones, stopping the server that precheckPage started.
     */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun precheckPage(answeredStatus: ResultStatus?): CylaVikState? {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        if (answeredStatus != null) {
            val body = """{"status":"${answeredStatus.name}"}""".toRequestBody("application/json".toMediaType())
            // The response is closed at once, which releases its connection; only the post itself
            // matters.
            OkHttpClient().newCall(Request.Builder().url(base + precheckPath).post(body).build()).execute().close()
        }
        // setup() takes the activity through create, start and resume before vm is read.
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm
        vm.checkAccount()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for at most 10 s; the assertion below turns a timeout into a test
        // failure.
        while (vm.currentState.loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(vm.currentState.loading)
        // Null when the state holds no current page.
        return vm.currentState.currentPage?.fragmentType
    }

    @Test
    fun aPassedPrecheckOpensTheLoadingPage() {
        assertEquals(CylaVikState.LoadingState, precheckPage(ResultStatus.Status_Success))
    }

    @Test
    fun aRefusedPrecheckOpensTheErrorPageWithItsStatus() {
        assertEquals(
            CylaVikState.Error(CylaVikErrorType.ErrPrecheck(ResultStatus.Status_WhitelistError)),
            precheckPage(ResultStatus.Status_WhitelistError),
        )
    }

    @Test
    fun aPrecheckWithNoAnswerOpensTheErrorPageAsOthers() {
        // With no status posted, the check is expected to land on Status_Others.
        assertEquals(
            CylaVikState.Error(CylaVikErrorType.ErrPrecheck(ResultStatus.Status_Others)),
            precheckPage(null),
        )
    }
}
