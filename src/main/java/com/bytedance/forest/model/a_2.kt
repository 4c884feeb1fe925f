package com.bytedance.forest.model

/** Forest's resource config for the hybrid kit, held by ContainerManager. */
class a_2
