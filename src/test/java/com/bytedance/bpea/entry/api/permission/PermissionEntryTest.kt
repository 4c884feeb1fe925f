/*
 * Runs a camera permission request through the BPEA permission entry. It checks that
 * checkPermissionCert runs its block inside the cert's scope. It checks that the shadowed activity
 * recorded the request with its code and permissions. It also checks that the check and the
 * request each leave one checked end event under permission_request.
 */
package com.bytedance.bpea.entry.api.permission

import android.app.Activity
import auth.AuthEventReporter
import com.bytedance.bpea.basics.findCert
import com.bytedance.bpea.entry.api.permission.PermissionEntry.Companion.requestPermissions
import com.bytedance.ixnevik.bpea.adapter.BPEAMonitorTransform
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A permission request through the BPEA entry reaches the platform and is reported under its entry. */
@RunWith(RobolectricTestRunner::class)
class PermissionEntryTest {
    @Test
    fun aCertifiedRequestAsksThePlatformInsideItsCertScope() {
        BPEAMonitorTransform.register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val earlier = AuthEventReporter.events().size
        var inScope: Map<String, Any>? = null

        // The block runs while the cert's scope is active, so getBPEAData inside it returns the
        // token and the dataflow id as "9".
        PermissionEntry.checkPermissionCert(arrayOf("android.permission.CAMERA"), findCert("bpea_camera_cert", 9)) {
            inScope = BPEAMonitorTransform.getBPEAData()
        }
        activity.requestPermissions(arrayOf("android.permission.CAMERA"), 7, findCert("bpea_camera_cert", 9))

        assertEquals(mapOf("cert_token" to "bpea_camera_cert", "dfid" to "9"), inScope)
        // The shadow records only what reached the platform, so a matching code 7 and CAMERA array
        // show the entry passed the request on.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(7, request.requestCode)
        assertArrayEquals(arrayOf("android.permission.CAMERA"), request.requestedPermissions)
        // The two expected events come from checkPermissionCert and requestPermissions; both calls
        // carried a cert, so both are checked.
        assertEquals(listOf("permission_request:true", "permission_request:true"),
            AuthEventReporter.events().drop(earlier).filter { it.phase == "end" }.map { "${it.token}:${it.checked}" })
    }
}
