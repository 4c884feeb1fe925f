/*
 * Rewrites one fragment class name inside a saved-state bundle before the fragments are rebuilt,
 * so that a restored settings fragment or "more" fragment comes back as the other one. A flag read
 * from the home-tab service found through ServiceRegistry picks the direction. Reflection reaches
 * the saved fragment list and each entry's class name. Any failure along the way leaves the bundle
 * as it was.
 */
package app.fragment.restore

import android.os.Bundle
import app.home.HomeTabService as IHomeService
import app.registry.ServiceRegistry
internal object FragmentStateRestorer {

    // 根据首页服务状态，在恢复的 Fragment 状态中互换设置页与更多页的类名
    fun redirectFragmentClassNames(savedInstanceState: Bundle?) {
        // Nothing was saved, so there is no fragment state to rewrite.
        savedInstanceState ?: return

        savedInstanceState.get("android:support:fragments") ?: return

        // The flag is read once, before the loop. When true, settings entries become "more"; when
        // false, "more" entries become settings.
        val isMoreToSettingRedirect = ServiceRegistry.first(
            IHomeService::class.java,
            "com/selralin/seller/business/home/IHomeService"
        ).isLoading

        try {
            val fragmentState = savedInstanceState.get("android:support:fragments")
            val mSavedStateField = Class.forName("androidx.fragment.app.FragmentManagerState")
                .getDeclaredField("mSavedState")
            mSavedStateField.isAccessible = true
            // If the private field is missing, of another type or null, the method stops without
            // changes.
            val mSavedStateList = mSavedStateField.get(fragmentState) as? ArrayList<*> ?: return
            // An empty saved list has no names to swap.
            val list = mSavedStateList.takeIf { mSavedStateList.size > 0 } ?: return

            list.forEach { mData ->
                val mClassNameField = Class.forName("androidx.fragment.app.FragmentState")
                    .getDeclaredField("mClassName")
                mClassNameField.isAccessible = true
                val mClassName = mClassNameField.get(mData) as? String ?: return@forEach

                // contains matches the name as a substring, so any class name holding this text
                // also matches.
                if (isMoreToSettingRedirect && mClassName.contains("com.selralin.seller.business.setting.setting.SettingDynamicFragment")) {
                    mClassNameField.set(
                        mData, "com.selralin.seller.business.more.MoreFragment"
                    )
                    // Returning here ends the whole method, so only the first matching entry is
                    // rewritten and later entries are left alone.
                    return
                } else if (!isMoreToSettingRedirect && mClassName.contains("com.selralin.seller.business.more.MoreFragment")) {
                    mClassNameField.set(
                        mData,
                        "com.selralin.seller.business.setting.setting.SettingDynamicFragment"
                    )
                    return
                }
            }
        } catch (e: Throwable) {
            // 若反射失败，直接忽略，尽量不影响主流程
        }
    }
}
