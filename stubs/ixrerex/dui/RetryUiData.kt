// Stand-in for the identity verification SDK's retry screen content: a title, tips and a picture.
package ixrerex.dui

data class RetryUiData(val title: String, val bullets: List<String>, val imageRes: Int)
