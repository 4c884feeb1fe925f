/*
 * Runs CrashLogProcessUseCase end to end against a crash folder on disk, with a fake server that
 * records every list it gets and refuses it. The real FileDeltaStore decides each file's state.
 * How the use case handles a refusal therefore shows up in the next run: files the store saved
 * come back UNCHANGED. The feature flag and the config both come from one GeneralConfigHolder,
 * which is registered mid-test and reset after each test.
 */
package app.sdk.core

import android.content.Context
import config3.ConfigType
import config3.FeatureSetting
import config3.GeneralConfig
import java.io.File
import java.security.SecureRandom
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import network.result.Result
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ttp.orbu.sdk.constants.TTPErrorCode

@RunWith(RobolectricTestRunner::class)
class CrashLogProcessUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val holder = GeneralConfigHolder()
    private val store = FileDeltaStore(context.getSharedPreferences("crashlog", Context.MODE_PRIVATE))
    private val sent = mutableListOf<CrashlogData>()
    /**
     * The code the fake server reports; each scenario sets it before running.
     */
    private var refusal = TTPErrorCode.NotModified

    // The crash-log server: it refuses every list, reporting back the files it was sent.
    private val server = object : FileStatusChecker {
        // Throws after recording, so every run ends in a failure carrying the list's non-null
        // deltas and the refusal code currently chosen.
        override suspend fun validate(input: CrashlogData) {
            sent += input
            throw FileStatusChecker.ValidationException.FileStatusFailure(input.data.filterNotNull(), refusal)
        }
    }

    private val useCase = CrashLogProcessUseCase(
        fileTrackerRepository = store,
        featureRepository = FeatureFlagChecker(holder),
        configurationRepository = GeneralConfigRepository(holder),
        getChallengeRepository = object : ResultSource {
            // Errors if called, so these runs pass only while the flow never asks for a challenge.
            override suspend fun fetchResult(data: TelemetryKind) = error("no challenge is asked for")
        },
        resolveChallengeRepository = HashCashGenerator(secureRandom = SecureRandom()),
        crashLogRepository = server,
        fileRepository = FileSystemLister(),
        targetFiles = listOf("tombstone.txt", "logcat.txt"),
    )

    @After
    fun tearDown() = holder.reset()

    /**
     * Collects every emission and casts each one to a failure, so any success result makes the run
     * throw.
     */
    private fun run() = runBlocking {
        useCase.execute(CrashLogBaseParams(File(context.filesDir, "crash").path)).toList()
            .map { (it as Result.Failure).error }
    }

    @Test
    fun theCrashLogFilesAreSentAndTheOnesARefusalReportsAreSavedAsSent() {
        val dir = File(context.filesDir, "crash/1").apply { mkdirs() }
        val tombstone = File(dir, "tombstone.txt").apply { writeText("signal 11") }
        // Only tombstone.txt is sent: other.bin is not a target name and logcat.txt does not
        // exist, as the single-element data list below requires.
        File(dir, "other.bin").writeText("left out")

        // Without the crashLog feature nothing is read or sent.
        assertTrue(run().isEmpty())
        assertTrue(sent.isEmpty())

        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        holder.register(base.copy(features = listOf(FeatureSetting("crashLog", true))))

        // A refusal the server may be asked again about keeps the files unsent.
        refusal = TTPErrorCode.Unavailable
        assertEquals(listOf(ErrorState2.ImpossibleToSendCrashLogEvent(TTPErrorCode.Unavailable)), run())
        val first = sent.single().data.single()!!
        assertEquals(tombstone.path, first.path)
        assertEquals(DeltaState.CREATED, first.operationType)
        assertArrayEquals("signal 11".toByteArray(), first.content)
        assertEquals(emptyMap<String, String>(), sent.single().headers)

        // Any other refusal saves the reported files, so they are sent unchanged next time.
        refusal = TTPErrorCode.NotModified
        assertEquals(listOf(ErrorState2.InvalidCrashlogService(TTPErrorCode.NotModified)), run())
        assertEquals(DeltaState.CREATED, sent[1].data.single()!!.operationType)
        // The result of this third run is not checked, only the state of the file it sends.
        run()
        assertEquals(DeltaState.UNCHANGED, sent[2].data.single()!!.operationType)
    }
}
