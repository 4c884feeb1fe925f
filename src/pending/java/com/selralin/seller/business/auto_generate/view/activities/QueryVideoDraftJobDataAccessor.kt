package com.selralin.seller.business.auto_generate.view.activities

import autogen.AutoGenerateViewModel

/**
 * Property reference that reads the queried video draft job data of an [AutoGenerateViewModel].
 */
internal val queryVideoDraftJobDataReference = AutoGenerateViewModel::queryVideoDraftJobData
