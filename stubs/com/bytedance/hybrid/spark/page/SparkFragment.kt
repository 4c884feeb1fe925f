// Stand-in for the Spark hybrid container's page fragment: a plain fragment that holds its page's arguments.
package com.bytedance.hybrid.spark.page

import androidx.fragment.app.Fragment

open class SparkFragment : Fragment()
