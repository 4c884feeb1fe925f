package pipeline

/** A part of the image pipeline that its out service can supply (IImagePipelineOutService.getFileCacheFactory). */
interface ImageCodecRegistry
