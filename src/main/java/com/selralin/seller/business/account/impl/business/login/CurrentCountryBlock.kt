package com.selralin.seller.business.account.impl.business.login

import app.region2.CountryModel
import com.selralin.seller.business.user.service.IUserService as UserService

internal class CurrentCountryBlock {
    suspend operator fun invoke(): CountryModel {
        // Reads UserService.getCurrentCountry() on every call; nothing is cached here.
        return UserService.getCurrentCountry()
    }
}
