// Stand-in for the in-house Fresco fork's extra pipeline switches, which the served Fresco 3.6.0 lacks: each keeps the served pipeline's own behaviour.
package com.facebook.imagepipeline.core

import fetcher.ApiFactory

/** The served pipeline runs its fetches on its own executors. */
fun ImagePipelineConfig.Builder.setApiFactory(factory: ApiFactory): ImagePipelineConfig.Builder = this

/** The served executor supplier sizes its IO pool itself. */
fun ImagePipelineConfig.Builder.setFetchThreadCount(count: Int): ImagePipelineConfig.Builder = this

/** The served decoder has no separate optimised decode path. */
fun ImagePipelineExperiments.Builder.enableDecodeOptimization(enabled: Boolean): ImagePipelineExperiments.Builder = this

/** The served memory caches have no separate optimised mode. */
fun ImagePipelineExperiments.Builder.enableCacheOptimization(enabled: Boolean): ImagePipelineExperiments.Builder = this

/** The served pipeline hands work between its threads in its own way. */
fun ImagePipelineExperiments.Builder.enableThreadOptimization(enabled: Boolean): ImagePipelineExperiments.Builder = this
