// Stand-in for the Spark container's launcher: opens a page context's url in the container's page activity (SparkActivity), with the context in the intent; no web or Lynx engine renders the page here.
package com.bytedance.hybrid.spark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.hybrid.spark.page.SparkActivity

class SparkLauncher private constructor(private val context: Context, private val sparkContext: SparkContext) {

    fun open() {
        val intent = Intent(context, SparkActivity::class.java)
            .setData(Uri.parse(sparkContext.url))
            .putExtra("sparkContext", sparkContext)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun create(context: Context, sparkContext: SparkContext): SparkLauncher = SparkLauncher(context, sparkContext)
    }
}
