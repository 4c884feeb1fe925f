/*
 * Tests AddressEditViewModel as owned by a bare FragmentActivity built through the Robolectric
 * lifecycle. Each test points ServiceLocator at the server, triggers one save, and calls
 * settled(). settled() idles the main looper until editTask becomes a success or an error.
 * tearDown stops the server and clears the property. stop() therefore also runs for the test that
 * has already stopped it.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.assemViewModel
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.data.Warehouse
import standin.server.ApiStandInServer
import res.StringRes
import warehouse.address.NextAction
import warehouse.address.WarehouseSubmitException

/** The new-address page's view model: saving sends the addresses to the server and ends the edit. */
@RunWith(RobolectricTestRunner::class)
class AddressEditViewModelTest {
    /**
     * Exists only to own the view model; assemViewModel ties the view model to this activity.
     */
    class Host : FragmentActivity() {
        val vm by assemViewModel<AddressEditViewModel>()
    }

    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns as soon as editTask is a SuccessState or an ErrorState.
     */
    private fun settled(vm: AddressEditViewModel): AsyncResult<NextAction> {
        // At most 250 rounds of 20 ms, about five seconds. After that, the unsettled state is
        // returned and the caller's cast fails.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.currentState.editTask
            if (state is SuccessState || state is ErrorState) return state
            Thread.sleep(20)
        }
        return vm.currentState.editTask
    }

    @Test
    fun savingSendsBothAddressesAndFinishes() {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm

        // One pickup warehouse (type 1) and one return warehouse (type 2) are saved together.
        vm.newAddress(Warehouse(warehouseType = 1, detail = "1 Pickup St"), Warehouse(warehouseType = 2, detail = "2 Return Rd"), false)

        // Invoking the SuccessState yields its value. A successful save answers FINISH.
        assertEquals(NextAction.FINISH, (settled(vm) as SuccessState)())
        // The server is read back directly over HttpURLConnection, without the app's client.
        val stored = (URL(base + "api/app/seller/warehouses/get").openConnection() as HttpURLConnection).inputStream
            .bufferedReader().readText()
        // The stored text must carry need_weak_check true along with both addresses.
        assertEquals(true, stored.contains("\"need_weak_check\":true"))
        assertEquals(true, stored.contains("1 Pickup St") && stored.contains("2 Return Rd"))
    }

    @Test
    fun aSaveThatReachesNoServerFailsWithTheSubmitError() {
        // The property keeps the base URL of a server that is stopped on the next line, so the
        // save's request finds no server.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        server.stop()
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm

        vm.updateAddress(Warehouse(warehouseType = 1, detail = "1 Pickup St"))

        // Both casts must hold: the state is an error, and its error is a WarehouseSubmitException
        // carrying the submit-failure message resource.
        val error = (settled(vm) as ErrorState).error as WarehouseSubmitException
        assertEquals(StringRes.ADDRESS_SUBMIT_FAIL_ERROR, error.errorMessageRes)
    }
}
