/*
 * Application base class that publishes itself through a static instance. It drives
 * LegoInitManager through fixed boot points around attachBaseContext and onCreate. The manager is
 * initialised once in attachBaseContext, and later onPeriod calls rely on that having happened
 * first.
 */
package com.bytedance.i18n.magellan.infra.scaffold

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.init.LegoInitManager
import com.selralin.seller.R
import app.registry.ServiceRegistry
import app.startup.model.BootPoint
open class BaseApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application

        @JvmStatic
        fun getApplication(): Application = instance
    }

    override fun attachBaseContext(base: Context) {
        val appContextProvider = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Assigned before super.attachBaseContext, so code running during attachment can already
        // reach the instance.
        instance = this
        // The provider's debug flag reads this application's info, so the base is attached first;
        // the scheduler still receives the raw base context rather than this application.
        super.attachBaseContext(base)
        // The manager must be initialised before onAttachBase and any onPeriod call.
        LegoInitManager.initialize(base, appContextProvider.isDebugBuild())
        LegoInitManager.onAttachBase()
        // Both attach boot points fire back to back, after super.attachBaseContext has returned.
        LegoInitManager.onPeriod(BootPoint.APP_ATTACHBASE2SUPER)
        LegoInitManager.onPeriod(BootPoint.APP_SUPER2ATTACHBASEEND)
    }

    override fun getApplicationContext(): Context {
        // Returns this application itself, so any applicationContext lookup yields this class.
        return this
    }

    override fun onCreate() {
        // onCreate wraps super.onCreate between two boot points; the theme is set only after both
        // have fired.
        LegoInitManager.onPeriod(BootPoint.APP_ONCREATE2SUPER)
        super.onCreate()
        LegoInitManager.onPeriod(BootPoint.APP_SUPER2ONCREATEEND)
        setTheme(R.style.MuxTheme_App_Light)
    }
}
