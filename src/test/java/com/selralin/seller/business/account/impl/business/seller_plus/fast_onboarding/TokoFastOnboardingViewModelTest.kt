package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import android.os.Looper
import androidx.activity.ComponentActivity
import app.registry.ServiceRegistry
import app.seller.enums.ResultStatus
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment.Companion.CylaVikErrorType
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.user.service.IUserService
import java.lang.reflect.Proxy
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servicelocator.ServiceProvider
import standin.server.ApiStandInServer

/** The fast-onboarding precheck picks the next page from the status the server answers. */
@RunWith(RobolectricTestRunner::class)
class TokoFastOnboardingViewModelTest {
    class Host : ComponentActivity() {
        val vm by assemViewModel<TokoFastOnboardingViewModel>()
    }

    private val server = ApiStandInServer()
    private val userService = "com.selralin.seller.business.user.service.IUserService"
    private val precheckPath = "api/app/seller/onboard/v1/local/id/toko_fast_onboard/criteria/check"

    @Before
    fun bindUserService() {
        // The precheck refreshes the seller first; the user service isn't in the build yet. Its
        // companion asks the registry for the service while the proxy is being made.
        var user: Any? = null
        ServiceRegistry.getInstance().factories[userService] = object : ServiceProvider {
            override val service: Any
                get() = user ?: Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserService::class.java)) { _, _, _ -> null }
                    .also { user = it }
        }
    }

    @After
    fun tearDown() {
        ServiceRegistry.getInstance().factories.remove(userService)
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun precheckPage(answeredStatus: ResultStatus?): CylaVikState? {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        if (answeredStatus != null) {
            val body = """{"status":"${answeredStatus.name}"}""".toRequestBody("application/json".toMediaType())
            OkHttpClient().newCall(Request.Builder().url(base + precheckPath).post(body).build()).execute().close()
        }
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm
        vm.checkAccount()
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.currentState.loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(vm.currentState.loading)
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
        assertEquals(
            CylaVikState.Error(CylaVikErrorType.ErrPrecheck(ResultStatus.Status_Others)),
            precheckPage(null),
        )
    }
}
