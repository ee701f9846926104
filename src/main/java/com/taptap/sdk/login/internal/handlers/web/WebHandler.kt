/*
 * Login handler that accepts any activity and request and builds a new WebLoginFragment each time
 * getFragment is called.
 */
package com.taptap.sdk.login.internal.handlers.web

import android.app.Activity
import android.app.Fragment
import com.taptap.sdk.login.internal.bean.LoginRequest
import com.taptap.sdk.login.internal.handlers.LoginHandler

internal class WebHandler : LoginHandler {
    override fun getFragment(): Fragment {
        return WebLoginFragment()
    }

    override fun canHandle(activity: Activity, request: LoginRequest): Boolean {
        return true
    }
}
