/*
 * Handles schema-type AppExceptions by opening the exception's schema after filtering out repeats.
 * handle drops exceptions of another type and schemas SmartRouter cannot open. It allows each
 * schema at most once per 3000 ms using reportTimes, and skips it when the top activity or its web
 * page already carries the same schema_hash. Before opening, the schema, and every openable
 * next_schema nested inside it, is tagged with schema_hash.
 */
package com.selralin.seller.business.user.impl.business.sellerverify.handler

import android.net.Uri
import ax.modifyQueryParam
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.router.SmartRouter
import cx.orDefault
import ew1.pairOf
import fy1.TooltipBundle
import gs.AppSession
import iy.openSchema
import seller.data.AppException
import ss1.AppExceptionHandler
import java.util.LinkedHashMap

private const val SCHEMA_TOAST_DURATION = 3000L

class SchemaExceptionHandler : AppExceptionHandler {

    companion object

    private val reportTimes = LinkedHashMap<String, Long>()

    override val exceptionType: TooltipBundle = TooltipBundle.EXCEPTION_TYPE_SCHEMA

    /**
     * Recurses through nested next_schema values. If the inner URL is openable, it receives the
     * pair too and replaces the old value, and then the pair is set on this URI. Example:
     * "a?next_schema=b" with ("schema_hash", "7") gives "a" with next_schema "b?schema_hash=7"
     * plus schema_hash=7 on "a" itself.
     */
    private fun Uri.appendParamToUri(
        paramName: String,
        newParam: Pair<String, String>
    ): Uri {
        // 获取指定参数
        var result = Uri.parse(toString())
        val nextUrl = getQueryParameter(paramName).orEmpty()
        if (SmartRouter.canOpen(nextUrl)) {
            val newNextUrl = Uri.parse(nextUrl).appendParamToUri(paramName, newParam).toString()
            // 重新设置参数
            result = result.modifyQueryParam(paramName, newNextUrl)
        }
        return result.modifyQueryParam(newParam.first, newParam.second)
    }

    override fun init() {
    }

    override fun handle(appException: AppException) {
        val schema = appException.schema
        if (schema == null) return

        // The hash is the schema string's hashCode written as decimal text. Later screens carry it
        // so this handler can tell that the same schema is already shown.
        val schemaHash = (schema.hashCode()).toString()
        if (appException.exceptionType != exceptionType || !SmartRouter.canOpen(schema)) {
            return
        }

        val currentTime = System.currentTimeMillis()
        // reportTimes records the last time each schema was opened. Within 3000 ms of that time
        // the exception is dropped.
        if (currentTime - reportTimes[schema].orDefault() < SCHEMA_TOAST_DURATION) {
            return
        }

        //  检测栈顶是不是当前页面
        var curHash = AppSession.currentActivity()?.intent?.getStringExtra("schema_hash")
        if (schemaHash == curHash) return

        //  检测当前 webview 是不是当前页面
        curHash = (AppSession.currentActivity() as? SparkActivity)
            ?.C0()
            ?.url
            ?.let { Uri.parse(it) }
            ?.getQueryParameter("schema_hash")
        if (curHash == schemaHash) return

        // The time is recorded only when the schema is about to be opened, so exceptions dropped
        // as duplicates do not extend the window.
        reportTimes[schema] = System.currentTimeMillis()

        val targetSchema = Uri.parse(schema)
            .appendParamToUri("next_schema", pairOf("schema_hash", schemaHash))
            .toString()

        openSchema(targetSchema)
    }
}
