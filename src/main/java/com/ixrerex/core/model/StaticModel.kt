package com.ixrerex.core.model

import java.io.Serializable

/** A model of the verification flow that is kept as it is between its steps (persisted under its [com.ixrerex.commons.PersistWith] key). */
interface StaticModel : Serializable
