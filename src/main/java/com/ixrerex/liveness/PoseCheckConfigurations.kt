package com.ixrerex.liveness

/** The pose check's part of the liveness configuration. */
open class PoseCheckConfigurations
