/*
 * Empty marker type; addSafAnimation and applySafTransition branch on which of its subtypes an
 * instance is.
 */
package app.transition

interface ComplaintSource
