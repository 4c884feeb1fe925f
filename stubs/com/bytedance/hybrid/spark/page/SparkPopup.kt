// Stand-in for the Spark hybrid container's popup page: a plain dialog fragment that popup lifecycle callbacks are handed.
package com.bytedance.hybrid.spark.page

import androidx.fragment.app.DialogFragment

open class SparkPopup : DialogFragment()
