/*
 * Implements LoginService mostly by delegating login, scoped authorization and logout to
 * LoginManager. The string-returning authWithScope and loginWithScope wrap their Internal variants
 * and JSON-encode the typed AccessToken or TapTapAccount with TapJson. Web-login continuation and
 * cancellation go to PhoneLoginHandler.resultCallback. The client login callback is a single
 * static slot on PhoneLoginHandler. Request signing uses the token held in AccountManager.account.
 */
package com.taptap.sdk.login.internal.service

import android.app.Activity
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.login.internal.AccountManager
import com.taptap.sdk.login.internal.LoginManager
import com.taptap.sdk.login.internal.handlers.phone.PhoneLoginHandler
import com.taptap.sdk.login.internal.util.CodeUtil
import kotlinx.serialization.encodeToString

class LoginServiceImpl : LoginService {
    override fun getAccount(): String? {
        // With no current account this returns null before any encoding. An encoding failure is
        // logged and also yields null.
        if (TapTapLogin.getCurrentTapAccount() == null) {
            return null
        }
        return try {
            TapJson.json.encodeToString<TapTapAccount?>(TapTapLogin.getCurrentTapAccount())
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }

    override fun getCurrentTapAccount(): TapTapAccount? {
        return LoginManager.getCurrentTapAccount()
    }

    override fun authWithScope(
        activity: Activity,
        scopes: Array<String>,
        editable: Boolean,
        callback: TapTapCallback<String?>
    ) {
        // The adapter forwards cancel and fail unchanged, so only success differs between the
        // typed and string APIs.
        authWithScopeInternal(activity, scopes, editable, object : TapTapCallback<AccessToken> {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onFail(exception: TapTapException) {
                callback.onFail(exception)
            }

            override fun onSuccess(result: AccessToken) {
                val encoded = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                // If encoding fails, the caller still gets onSuccess, with an empty string rather
                // than onFail.
                callback.onSuccess(encoded.orEmpty())
            }

        })
    }

    override fun authWithScopeInternal(
        activity: Activity,
        scopes: Array<out String>,
        editable: Boolean,
        callback: TapTapCallback<AccessToken>
    ) {
        LoginManager.authWithScope(activity, scopes, editable, callback)
    }

    override fun cancelLogin() {
        // Nothing happens when no result callback is set.
        PhoneLoginHandler.resultCallback?.let {
            it.cancelLogin()
        }
    }

    override fun continueWebLogin(code: String?, state: String?, support: Array<String>?) {
        // The code, state and support values reach the pending login only while resultCallback is
        // non-null; otherwise they are dropped.
        PhoneLoginHandler.resultCallback?.let {
            it.continueWebLogin(code, state, support)
        }
    }

    override fun loginWithScope(
        activity: Activity,
        scopes: Array<out String>,
        editable: Boolean,
        callback: TapTapCallback<String?>
    ) {
        loginWithScopeInternal(activity, scopes, editable, object : TapTapCallback<TapTapAccount> {
            override fun onCancel() {
                callback.onCancel()
            }

            override fun onFail(exception: TapTapException) {
                callback.onFail(exception)
            }

            override fun onSuccess(result: TapTapAccount) {
                val encoded = try {
                    TapJson.json.encodeToString(result)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }
                // As in authWithScope, an encoding failure turns into a successful empty string.
                callback.onSuccess(encoded.orEmpty())
            }
        })
    }

    override fun loginWithScopeInternal(
        activity: Activity,
        scopes: Array<out String>,
        editable: Boolean,
        callback: TapTapCallback<TapTapAccount>
    ) {
        LoginManager.loginWithScope(activity, scopes, editable, callback)
    }

    override fun logout() {
        LoginManager.logout()
    }

    override fun obtainAuthorization(url: String, method: String): String? {
        // This returns null when nobody is logged in or when url or method is empty. Otherwise
        // CodeUtil builds the header from the stored token's kid and macKey.
        AccountManager.account?.let {
            if(url.isNotEmpty() && method.isNotEmpty()) {
                return CodeUtil.getAuthorization(url, method, it.accessToken.kid, it.accessToken.macKey)
            }
        }
        return null
    }

    override fun registerClientLoginCallback(callback: (Array<String>) -> Unit) {
        // Only one callback is kept, so registering again replaces the previous one.
        PhoneLoginHandler.phoneLoginCallback = callback
    }

    override fun removeClientLoginCallback() {
        PhoneLoginHandler.phoneLoginCallback = null
    }
}
