/*
 * Declares the work-bench revamp boolean setting, plus a companion caching one value read when the
 * companion initializes; setABResult overrides that cached value for later getABResult calls.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2
import com.bytedance.news.common.settings.e_2

@a_2(a = "work_bench_revamp")
interface WorkBenchRevampABSettings : ISettings {
	fun getABResult(): Boolean
	
	companion object {
		private var abResult: Boolean = e_2.a(WorkBenchRevampABSettings::class.java).getABResult()
		fun getABResult(): Boolean {
			return abResult
		}
		
		fun setABResult(abResult: Boolean) {
			this.abResult = abResult
		}
	}
}
