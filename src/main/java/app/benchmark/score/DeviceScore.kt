/*
 * Caches benchmark scores in a shared-preferences file and reads them back. cacheScores asks the
 * registry's writer to fill a Bundle for all sixteen metrics. It stores each positive Float under
 * KEY_PREFIX, an underscore and the metric's a string. Every score getter rebuilds that same key
 * through getMetricByIndex and readScore. Until cacheScores has stored a metric, its getter
 * returns -1f, which both level getters map to level 2.
 */
package app.benchmark.score

import android.os.Bundle
import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.benchmark.port.a_2
import scoring.ComponentRegistry

/**
 * 设备分数读取缓存器
 *
 * 使用方式：
 *   val level = DeviceScore.overallLevel
 *   val score = DeviceScore.overallScore
 */
object DeviceScore {

    /**
     * readScore and cacheScores open this same file with the same flag, so reads find what was
     * written.
     */
    private const val SP_NAME = "seller_bytebench_sp"
    private const val KEY_PREFIX = "bytebench_score"

    /**
     * 按 index 获取对应的指标，未知 index 返回综合分指标
     */
    fun getMetricByIndex(index: Int): a_2 {
        // Index 0 and every index outside 0..15 both give a_2.c, so getMetricByIndex(16) yields
        // the same key as overallScore.
        return when (index) {
            0 -> a_2.c
            1 -> a_2.d
            2 -> a_2.e
            3 -> a_2.f
            4 -> a_2.g
            5 -> a_2.h
            6 -> a_2.i
            7 -> a_2.j
            8 -> a_2.k
            9 -> a_2.l
            10 -> a_2.m
            11 -> a_2.n
            12 -> a_2.o
            13 -> a_2.p
            14 -> a_2.q
            15 -> a_2.r
            else -> a_2.c
        }
    }

    /**
     * Looks the preferences up again on every call and returns -1f when the key was never stored,
     * so a missing score shows up as a negative value.
     */
    fun readScore(key: String): Float {
        return SharedPreferencesProvider.getPreferences(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext(),
            SP_NAME,
            true,
        ).getFloat(key, -1f)
    }

    val overallLevel: Int
        get() {
            val score = overallScore
            // Non-positive scores, including the -1f of a missing score, share level 2 with scores
            // of 8 and above; e.g. 5.9 gives 0, 7.2 gives 1, 8.0 gives 2.
            return when {
                score <= 0f -> 2
                score < 6.0 -> 0
                score < 8.0 -> 1
                else -> 2
            }
        }

    /**
     * Each score getter reads preferences on every access; this object keeps no score in memory.
     */
    val overallScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(0).a}")

    val cpuScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(1).a}")

    val gpuScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(2).a}")

    val memoryScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(3).a}")

    val videoScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(4).a}")

    val ioScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(5).a}")

    val videoPlaySceneScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(6).a}")

    val appLaunchSceneScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(7).a}")

    val videoRecordSceneScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(8).a}")

    val virtualMemoryScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(9).a}")

    val temperatureScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(10).a}")

    val batteryLevelScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(11).a}")

    val cpuSpeedScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(12).a}")

    val cpuProcessUsageScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(13).a}")

    val remainMemoryScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(14).a}")

    val batteryCurrentScore: Float
        get() = readScore("${KEY_PREFIX}_${getMetricByIndex(15).a}")

    val videoRecordLevel: Int
        get() {
            val score = videoRecordSceneScore
            // Same shape as overallLevel with thresholds 6.38 and 8.32: 6.0 gives 0, 8.0 gives 1,
            // and a missing score (-1f) gives 2.
            return when {
                score <= 0f -> 2
                score < 6.38 -> 0
                score < 8.32 -> 1
                else -> 2
            }
        }

    /**
     * 读取全部 [a_2] 指标的分数，将大于 0 的结果写入 SP 缓存；出现异常时忽略。
     */
    fun cacheScores() {
        // Must hold the same metrics that getMetricByIndex covers, or a getter would read a key
        // that is never written.
        val metrics = arrayOf(
            a_2.c, a_2.d, a_2.e, a_2.f,
            a_2.g, a_2.h, a_2.i, a_2.j,
            a_2.k, a_2.l, a_2.m, a_2.n,
            a_2.o, a_2.p, a_2.q, a_2.r
        )

        try {
            val writer = ComponentRegistry.getInstance()
                .getWriter(
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getApplication()
                )
            val bundle = Bundle()
            writer.writeScores(metrics, bundle)

            for (metric in metrics) {
                // Absent or non-Float entries are skipped, leaving any earlier cached value
                // untouched.
                val value = bundle.get(metric.a) as? Float ?: continue
                // A zero or negative result does not overwrite a previously stored positive score.
                if (value > 0f) {
                    // Each score is applied in its own edit, so scores stored before an exception
                    // stay stored.
                    SharedPreferencesProvider.getPreferences(
                        ServiceRegistry.first(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext(),
                        SP_NAME,
                        true,
                    )
                        .edit()
                        .putFloat("${KEY_PREFIX}_${metric.a}", value)
                        .apply()
                }
            }
        } catch (e: Exception) {}
    }
}
