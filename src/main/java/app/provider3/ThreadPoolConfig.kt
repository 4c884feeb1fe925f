package app.provider3

/** A part of the image pipeline that its out service can supply (IImagePipelineOutService.platformDecoder). */
interface ThreadPoolConfig
