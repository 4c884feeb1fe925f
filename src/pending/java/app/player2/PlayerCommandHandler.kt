/*
 * Routes MonitorValue commands issued against a ConversationSettingTable. Getter commands are
 * resolved through ComplaintSource and their value is returned. Setter commands become option
 * writes, listeners or frame capture on the video engine and its texture surface. Setter and
 * boolean-action commands return null. The private helpers at the bottom receive the engine's
 * callbacks and cast the setter back to its concrete type.
 */
package app.player2

import android.os.Bundle
import app.compat.CompatHelper
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DataMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue
import com.ss.texturerender.math.Matrix3x3d
import com.ss.texturerender.math.Quaternion
import com.ss.ttvideoengine.NativeThreadInterface
import com.ss.ttvideoengine.TTVideoEngine
import java.nio.ByteBuffer

/**
 * The when is an expression with no else, so MonitorValue must be sealed, and a new direct subtype
 * will not compile until it gets a branch here. A null result can come from a setter, from an
 * action, or from a getter whose T is nullable, so null alone does not identify which one ran.
 */
fun <T> ConversationSettingTable.executeCommand(command: MonitorValue<T>): T? {
  return when (command) {
    is DefaultMonitorValue<T> -> executeGetter(command)
    is DataMonitorValue<T> -> {
      applySetter(command)
      null
    }
    is MonitorValue.BooleanMonitorValue -> {
      executeAction(command)
      null
    }
  }
}

private fun ConversationSettingTable.executeAction(action: MonitorValue.BooleanMonitorValue) {
}

private fun <T> ConversationSettingTable.executeGetter(getter: DefaultMonitorValue<T>): T {
  return ComplaintSource.resolveGetter(this, getter)
}

/**
 * Every branch reaches the engine through videoEngine() with safe calls, so the command is dropped
 * silently when there is no engine or texture surface. A rotation below 1 is raised to 1, so 0
 * becomes 1 and 3 stays 3. A null IntMonitorValue value is sent as 0.
 */
private fun <T> ConversationSettingTable.applySetter(setter: DataMonitorValue<T>) {
  when (val transferredCommand: DataMonitorValue<T> = setter) {
        is DataMonitorValue.NestedMonitorValue<T> -> {
          videoEngine()?.textureSurface?.saveFrame(Bundle()) { buffer, width, height ->
            onFrameSaved(transferredCommand, buffer, width, height)
          } ?: transferredCommand.nested
        }
        is DataMonitorValue.MotionEventMonitorValue -> videoEngine()?.textureSurface?.onTouchEvent(transferredCommand.event)
        is DataMonitorValue.ToggleMonitorValue -> videoEngine()?.textureSurface?.setIntOption(106, transferredCommand.enabled.toIntOption())
        is DataMonitorValue.BooleanFlagMonitorValue -> if (transferredCommand.flag) {
          // True and false each write 1, but to two different keys, rather than writing 1 or 0 to
          // one key.
          videoEngine()?.setIntOption(4321, 1)
        } else {
          videoEngine()?.setIntOption(4322, 1)
        }
        is DataMonitorValue.ToggleFlagMonitorValue -> videoEngine()?.textureSurface?.setIntOption(137, if (transferredCommand.enabled) 1 else 0)
        is DataMonitorValue.CountMonitorValue -> videoEngine()?.setIntOption(950, transferredCommand.count)
        is DataMonitorValue.EnabledMonitorValue -> {
          CompatHelper.logPlain("PlayerCommandUtil", "transfer signal, ttk to engine:${videoEngine()}, isScrolling:${transferredCommand.enabled}")
          videoEngine()?.setIntOption(35002, if (transferredCommand.enabled) 1 else 0)
        }
        is DataMonitorValue.SurfaceMonitorValue -> { }
        is DataMonitorValue.TextMonitorValue -> videoEngine()?.setStringOption(957, transferredCommand.text)
        is DataMonitorValue.SurfaceRotationMonitorValue -> videoEngine()?.setSubSurface(transferredCommand.surface, transferredCommand.rotation.takeIf { it >= 1 } ?: 1)
        is DataMonitorValue.ObjectMonitorValue -> TTVideoEngine.setNativeThreadInterface(object : NativeThreadInterface {
              // Unlike the other branches, this sets a static interface on TTVideoEngine even when
              // videoEngine() returns null. Each override forwards to the command's handle.
              override fun carethreadList(carelist: List<Int>) {
                transferredCommand.handle.carethreadList(carelist)
              }

              override fun getProcessCpuUsage(): Float {
                return transferredCommand.handle.processCpuUsage()
              }

              override fun getThreadCpuUsage(tid: Int): Float {
                return transferredCommand.handle.threadCpuUsage(tid)
              }

              override fun onLowPowerModeChanged(mode: Int) {
                transferredCommand.handle.onLowPowerModeChanged(mode)
              }

              override fun onTempStatusChanged(status: Int) {
                transferredCommand.handle.onTempStatusChanged(status)
              }
            })
        is DataMonitorValue.DoubleCallbackMonitorValue -> {
          // The listener turns each head-pose quaternion into a rotation matrix and passes that
          // matrix's yaw to the command's callback.
          videoEngine()?.textureSurface?.setOnHeadposeChangedListener { quaternion -> onHeadposeChanged(transferredCommand, quaternion) }
          videoEngine()?.textureSurface?.setIntOption(135, transferredCommand.count)
        }
        is DataMonitorValue.FlagMonitorValue -> videoEngine()?.setIntOption(499, transferredCommand.flag.toIntOption())
        is DataMonitorValue.IntMonitorValue -> videoEngine()?.setIntOption(1428, transferredCommand.value?.toInt() ?: 0)
      }
}

/**
 * The cast holds because only the NestedMonitorValue branch registers this callback. Its int
 * result is returned to the saveFrame callback.
 */
private fun <T> onFrameSaved(setter: DataMonitorValue<T>, buffer: ByteBuffer?, width: Int, height: Int): Int {
    (setter as DataMonitorValue.NestedMonitorValue<T>)
    return setter.nested(buffer, width, height)
}

private fun <T> onHeadposeChanged(setter: DataMonitorValue<T>, quaternion: Quaternion?) {
    (setter as DataMonitorValue.DoubleCallbackMonitorValue)
    setter.callback.accept(Matrix3x3d.rotationMatrix3x3(quaternion).toEulerYaw())
}

/**
 * Null and false both give 0, and only true gives 1.
 */
fun Boolean?.toIntOption(): Int {
    return if (this == true) 1 else 0
}
