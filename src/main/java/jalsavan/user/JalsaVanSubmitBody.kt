package jalsavan.user

/** The survey submit's body is the JalsaVan body (its token, task, user and answers). */
typealias JalsaVanSubmitBody = com.selralin.seller.business.jalsavan.impl.model.JalsaVanBody
