/*
 * Connects a frame sampler to a shared sample buffer that forwards frame counts to the callback,
 * and picks a main-thread or worker-thread sampler once, at construction. Callers call start and
 * stop, pass frames through doFrame in worker mode, and read the collected samples as average, min
 * and max through getFramePerformance, which holds the buffer's lock.
 */
package com.ixrerex.core.performance

import android.os.SystemClock

class FrameRateObserver(sampleTimeInNs: Long, frameRateCallback: FrameRateCallback, thread: THREAD = THREAD.WORKER) {
    @JvmField
    val sampleBuffer = FrameSampleBuffer(frameRateCallback)
    @JvmField
    val sampler: FrameSampler

    init {
        sampler = if (thread == THREAD.MAIN) {
            MainThreadFrameSampler(sampleTimeInNs, sampleBuffer)
        } else {
            WorkerThreadFrameSampler(sampleTimeInNs, sampleBuffer)
        }
    }

    fun doFrame() {
        // Only the worker sampler takes frames from here, so in MAIN mode this call does nothing.
        if (sampler is WorkerThreadFrameSampler) {
            sampler.doFrame(SystemClock.elapsedRealtimeNanos())
        }
    }

    fun getFramePerformance(): FramePerformance {
        synchronized(sampleBuffer.lock, {
            val average = sampleBuffer.samples.average()
            val min = sampleBuffer.samples.minOrNull()
            val max = sampleBuffer.samples.maxOrNull()
            // Samples are cleared only when some exist, so each read covers the frames since the
            // last read that found samples. With no samples, a default FramePerformance is
            // returned.
            return if (min != null && max != null) {
                sampleBuffer.samples.clear()
                FramePerformance(average.toInt(), min, max)
            } else {
                FramePerformance()
            }
        })
    }

    fun start() {
        // The previous run's timing and frame history are reset before sampling resumes, so a
        // restart begins a new measurement.
        sampler.lastFrameTimeNs = 0L
        sampler.frameTimes.clear()
        sampler.isRunning = true
        sampler.startSampling()
    }

    fun stop() {
        sampler.isRunning = false
    }

    enum class THREAD {
        MAIN, WORKER
    }
}
