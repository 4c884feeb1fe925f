package com.selralin.seller.business.auto_generate.view.activities

import autogen.AutoGenerateViewModel

/**
 * Property reference that reads the video draft state of an [AutoGenerateViewModel].
 */
internal val videoDraftStateReference = AutoGenerateViewModel::videoDraftState
