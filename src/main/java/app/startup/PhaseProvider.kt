package app.startup

import app.startup.model.StartupStage

/**
 * Adds its stages to the list that StartupScheduler.getStages builds.
 */
interface PhaseProvider {
    fun addStages(stages: MutableList<StartupStage>)
}
