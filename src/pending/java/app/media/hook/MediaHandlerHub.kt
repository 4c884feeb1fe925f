package app.media.hook

import operation.MediaHook
import media.AccountDeleteState
import media.MediaCallbacks
import media.MediaEvents
import source.ComplaintSource
import source.ImageOptions
import source.MediaLoader
import player.attach.PluginListener

/**
 * 媒体处理聚合接口
 *
 * 整合各个功能子接口
 */
interface MediaHandlerHub :
    MediaLoader,
    MediaEvents,
    MediaTransformHooks,
    AccountDeleteState,
    ImageOptions,
    MediaCallbacks,
    ComplaintSource,
    PluginListener,
    MediaHook
