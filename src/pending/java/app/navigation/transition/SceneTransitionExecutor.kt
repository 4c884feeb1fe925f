/*
 * Runs the animated change between the previous record's scene and the newest record, or finishes
 * at once when it can't animate. execute takes the last record from t() and checks the bail-out
 * cases. It then picks a transition and wraps the old and new scenes in AnimationInfo. Next it
 * registers a CancellationSignalList with K() and starts the transition. Each early return runs
 * operationEndAction itself, and the animated path runs it from onTransitionFinished, after the
 * same signal list is passed to K().d.
 */
package app.navigation.transition

import animation.AnimationInfo
import com.bytedance.scene.Scene
import com.bytedance.scene.navigation.NavigationScene
import com.bytedance.scene.navigation.Record
import com.bytedance.scene.navigation.k_2
import com.bytedance.scene.navigation.r_2
import com.bytedance.scene.w_2
import utility.AnimationUtils
import utility.CancellationSignalList

class SceneTransitionExecutor(
    private val managerAbility: k_2,
    private val previousRecord: Record?,
) : r_2 {
    private val currentContainerScene: NavigationScene = managerAbility.navigationScene
    /**
     * Evaluated once when the executor is built, not at execute time, and null when there is no
     * previous record.
     */
    private val oldView = previousRecord?.mScene?.J0()

    /**
     * Passes applyPop through to r() unchanged; it is handed to the transition as its result
     * callback.
     */
    private fun applyResult(applyPop: Boolean) {
        if (applyPop) {
            managerAbility.r(true)
        } else {
            managerAbility.r(false)
        }
    }

    private fun onTransitionFinished(
        cancellationSignalList: CancellationSignalList,
        oldScene: Scene,
        newRecord: Record,
        operationEndAction: Runnable
    ) {
        managerAbility.K().d(cancellationSignalList)
        managerAbility.g(oldScene, newRecord.mScene, true)
        operationEndAction.run()
    }

    override fun execute(operationEndAction: Runnable) {
        //有push操作
        val recordList = managerAbility.t()
        // Requires t() to hold at least one record; the last one is treated as the record being
        // shown.
        val newRecord = recordList[recordList.size - 1]
        //首次push
        if (previousRecord == null) {
            // With no previous record there is nothing to animate from, so the operation ends at
            // once.
            operationEndAction.run()
            return
        }
        // Animation is allowed only when the value from H0() is at least w_2.STARTED's value.
        val canAnimate = currentContainerScene.H0().value >= w_2.STARTED.value
        //强制pop或者不能做动画，或者找不到view，直接完成
        if (managerAbility.S() || !canAnimate || oldView == null) {
            operationEndAction.run()
            return
        }
        //使用自定义的Transaction
        @Suppress("DEPRECATION")
        val customTransaction = newRecord.d?.takeIf { it.canTransition(previousRecord.mScene.javaClass, newRecord.mScene.javaClass) }
        //使用配置的Transaction过度
        val transition =
            (customTransaction ?: currentContainerScene.D1())?.takeIf {
                // The record's own transition is used only if it accepts this pair of scene
                // classes. Otherwise D1() is tried, and a null or refusing transition ends the
                // operation at once. For example, a custom transition that refuses the old-to-new
                // pair falls back to D1().
                it.canTransition(
                    previousRecord.mScene.javaClass,
                    newRecord.mScene.javaClass
                )
            } ?: run {
                operationEndAction.run()
                return
            }
        val preScene: Scene = previousRecord.mScene
        AnimationUtils.prepareScene(currentContainerScene)
        transition.setContainer(currentContainerScene.A1())
        // Old and new AnimationInfo each pair a scene with its view, the H0() value and its
        // record's b.
        val oldPair = AnimationInfo(
            preScene,
            oldView,
            preScene.H0(),
            previousRecord.b
        )
        val newScene = newRecord.mScene
        val newPair = AnimationInfo(
            newScene,
            newScene.J0(),
            newScene.H0(),
            newRecord.b
        )

        val cancellationSignalList = CancellationSignalList()
        // The signal list is registered before start, so it is in place while the transition runs;
        // onTransitionFinished passes the same list to K().d.
        managerAbility.K().b(cancellationSignalList)
        transition.start(
            currentContainerScene,
            currentContainerScene.J0().rootView,
            oldPair,
            newPair,
            cancellationSignalList,
            ::applyResult,
            {
                // Runs only when the transition calls its end callback, which also calls g() with
                // the old and new scenes before ending the operation.
                onTransitionFinished(
                    cancellationSignalList,
                    preScene,
                    newRecord,
                    operationEndAction
                )
            }
        )
    }
}
