package com.bytedance.lynx.hybrid.service

/** The hybrid kit's resource service: loads a page's templates and resources for its container. */
interface IResourceServiceX
