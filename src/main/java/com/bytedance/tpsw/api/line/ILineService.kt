/*
 * Declares an empty interface for a Line service, with no members.
 */
package com.bytedance.tpsw.api.line

interface ILineService
