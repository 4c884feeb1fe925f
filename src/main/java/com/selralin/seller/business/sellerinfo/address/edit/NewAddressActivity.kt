/*
 * Launches and hosts a page for adding an address. launch sends next_schema, the button type and
 * the add mode as string route parameters, and onCreate reads them back as intent string extras
 * and parses the two numbers for a new AddressEditFragment. The fragment is looked up by the tag
 * "warehouse_edit_page", so a fragment the fragment manager already holds is reused instead of
 * being created again. The fragment's callbacks close the activity, and a successful save also
 * opens next_schema. Each lifecycle override calls LifecycleTracker before the superclass method.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.resources4.LayoutIds
import app.ids.ViewIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditActivityBinding
import com.bytedance.router.SmartRouter as Router
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import viewbinding.ext.activityViewBinding
import sl.LifecycleTracker

/**
 * Hosts [AddressEditFragment] for the new address edit page with ViewBinding and route navigation.
 */
class NewAddressActivity : AbsActivity() {

    companion object Launcher {
        /**
         * Every value travels as a string: an addMode of 2 is sent as "2" and comes back through
         * toIntOrNull in onCreate, while a null buttonType is passed on as null.
         */
        fun launch(
            context: Context,
            nextSchema: String?,
            buttonType: Int?,
            addMode: Int
        ) {
            Router.buildRoute(context, "ttseller://setting/warehouse/edit")
                .withParam("next_schema", nextSchema)
                .withParam("address_edit_button_type", buttonType?.toString())
                .withParam("add_mode", addMode.toString())
                .open()
        }
    }

    private lateinit var editFragment: AddressEditFragment
    private val binding by activityViewBinding(SellerInfoAddressEditActivityBinding::bind)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 closes this page; any other code, including RESULT_OK (-1) and
        // RESULT_CANCELED (0), leaves it open.
        when (resultCode) {
            1 -> finish()
            else -> {
                // ignore
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.seller_info_address_edit_activity)

        // Reuse existing fragment (e.g. after configuration change) or create a new one.
        val existingFragment = supportFragmentManager.findFragmentByTag(
            "warehouse_edit_page"
        )
        editFragment = if (existingFragment is AddressEditFragment) {
            existingFragment
        } else {
            // A missing extra or a non-numeric one such as "abc" becomes null through toIntOrNull;
            // this activity never passes an existing address.
            AddressEditFragment.newInstance(
                addressToEdit = null,
                addMode = intent?.getStringExtra("add_mode")?.toIntOrNull(),
                buttonType = intent?.getStringExtra("address_edit_button_type")?.toIntOrNull()
            )
        }

        // Callbacks are set on every onCreate, including when the fragment is reused, so they
        // refer to this activity instance; on save, finish runs before next_schema opens, and an
        // absent or empty next_schema opens nothing.
        editFragment.setCallbacks(
            onBackConfirm = { finish() },
            onSaveSuccess = {
                finish()
                intent?.getStringExtra("next_schema")?.takeIf { it.isNotEmpty() }?.let { nextSchema ->
                    Router.buildRoute(this, nextSchema).open()
                }
            },
        )

        // Replacing under the same tag keeps a single edit fragment in the container;
        // commitAllowingStateLoss does not throw if the state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.fragment_container,
                editFragment,
                "warehouse_edit_page"
            )
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Flush pending pre-draw listeners once the crash optimizer is set up.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                // Runs the registered OnPreDrawListeners synchronously on the decor view's tree.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
