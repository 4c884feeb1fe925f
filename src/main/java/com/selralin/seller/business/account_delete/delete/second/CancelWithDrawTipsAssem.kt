/*
 * Reuses all of CancelWithDrawAssem's behaviour unchanged under a separate type.
 */
package com.selralin.seller.business.account_delete.delete.second

class CancelWithDrawTipsAssem : CancelWithDrawAssem()
