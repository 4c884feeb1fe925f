package btm.callback

import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoFactory

/** Makes each page's info a BcmPageInfo, so pages carry their BCM page and unit params; BCM installs it in the page stacks. */
internal object BtmPageInfoCallback : PageInfoFactory {
    override fun create(): PageInfo = BcmPageInfo()
}
