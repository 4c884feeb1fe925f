/*
 * Implements ILineService with no members, and marks the class with the ServiceImpl annotation.
 */
package com.bytedance.tpsw.bpea.line

import com.bytedance.tpsw.api.line.ILineService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class LineService : ILineService
