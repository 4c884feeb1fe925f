/*
 * Single-method callback interface that receives one PowerPageData per call.
 */
package app.powerlist

import com.bytedance.ies.powerlist.page.PowerPageData

interface PageListener {
    fun onPageData(data: PowerPageData)
}
