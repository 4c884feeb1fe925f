package settings

/** A part of the image pipeline that its settings hold (AppSettings.settings); no member is called on it. */
interface PipelineSettings
