/*
 * Opens the PIN verification sheet from any Context. It passes the scene, the parent page and the
 * result callback into a VerifyPinFragment that is shown inside a MuxSheet.
 */
package pin

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.account.country.SealedResult
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.account.impl.business.pin.fragment.VerifyPinFragment

// Shows the PIN verification sheet once the activity is resumed; does nothing for non-FragmentActivity contexts.
fun showVerifyPin(context: Context, scene : String, parent: String?,callback: (SealedResult) -> Unit) {
    (context as? FragmentActivity)?.apply {
        // The block waits until the activity is resumed, so the sheet's fragment transaction runs
        // only while the activity is resumed.
        lifecycleScope.launchWhenResumed {
            val sheet = MuxSheet.Builder()
                .setContentFragment(VerifyPinFragment().apply {
                    this.scene = scene
                    this.onResult = callback
                    // A null parent is replaced with an empty string before it is assigned.
                    this.parentPage = parent ?: ""
                })
                .setCompactNavBar(false)
                .setVariant(2)
                .build()
            // The tag lets the fragment manager find this sheet again by name.
            sheet.show(supportFragmentManager, "VerifyPinFragment")
        }
    }
}
