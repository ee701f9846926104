/*
 * Adapts a LoginService to the kit's AuthService by passing url and method straight to its
 * obtainAuthorization.
 */
package com.taptap.sdk.login.internal.service

import com.taptap.sdk.kit.internal.service.AuthService
import com.taptap.sdk.login.api.LoginService

class AuthServiceImpl(private val loginService: LoginService) : AuthService {
    override fun obtainAuthorization(url: String, method: String): String? {
        return loginService.obtainAuthorization(url, method)
    }
}
