/*
 * Rebuilds a TapTapAccount from two JSON strings in the old storage format. The token string is
 * parsed first into an AccessToken. The profile string is read only after that succeeds, and it
 * reuses that token. Any empty string, malformed JSON, or missing required key makes migrate
 * return null. Parse errors are logged; key errors are swallowed by runCatching.
 */
package com.taptap.sdk.login.internal.legacy

import android.text.TextUtils
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object MigrationHelper {
    /**
     * 转换 scope 字符串到集合
     * @param scope 示例: “user_profile user_message"
     */
    private fun convertScopeStringToSet(scope : String) : Set<String>{
        // An empty scope gives an empty set. Otherwise the scope is split on runs of whitespace
        // and trailing empty pieces are dropped, so "user_profile user_message " becomes
        // {"user_profile", "user_message"}.
        return if(TextUtils.isEmpty(scope)){
            HashSet()
        }else {
            try {
                scope.split("""\s+""".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toHashSet()
            } catch (e : Exception){
                HashSet()
            }
        }
    }

    /**
     * 迁移老版本登录数据
     * [tokenString] 存储 token 信息的 json 字符串
     * [profileString] 用户信息json字符换
     */
    fun migrate(tokenString: String, profileString:String) : TapTapAccount? {

        // This stays null if the token string is empty or not a JSON object, or if kid,
        // token_type, mac_key, mac_algorithm or scope is absent or not a primitive. The `!!`
        // throws inside runCatching, which discards the exception.
        var accessToken: AccessToken? = null
         tokenString.takeIf { it.isNotEmpty() }?.let { str->
            try {
                // A decode failure is logged and becomes null, which ends the chain quietly
                // instead of throwing.
                TapJson.json.decodeFromString<JsonObject>(str)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }?.let { jsonObject->
                runCatching {
                    accessToken = AccessToken(
                        jsonObject["kid"]!!.jsonPrimitive.content,
                        jsonObject["token_type"]!!.jsonPrimitive.content,
                        jsonObject["mac_key"]!!.jsonPrimitive.content,
                        jsonObject["mac_algorithm"]!!.jsonPrimitive.content,
                        convertScopeStringToSet(
                            jsonObject["scope"]!!.jsonPrimitive.content
                        )
                    )
                }
            }
        }

        var account : TapTapAccount? = null
        // Without a token the profile is never parsed, so the result is null even when the profile
        // string is valid.
        if(accessToken != null ) {
            profileString.takeIf { it.isNotEmpty() }?.let { str ->
                try {
                    TapJson.json.decodeFromString<JsonObject>(str)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                }?.let { jsonObject ->
                    kotlin.runCatching {
                        // openid and unionid are required, and a missing one leaves account null.
                        // name, avatar and email become null when their keys are absent. The `!!`
                        // on accessToken is needed because a local var captured and assigned in a
                        // lambda cannot be smart-cast.
                        account = TapTapAccount(
                            accessToken!!,
                            jsonObject["openid"]!!.jsonPrimitive.content,
                            jsonObject["unionid"]!!.jsonPrimitive.content,
                            jsonObject["name"]?.jsonPrimitive?.content,
                            jsonObject["avatar"]?.jsonPrimitive?.content,
                            jsonObject["email"]?.jsonPrimitive?.content
                        )
                    }
                }
            }
        }
        return account
    }
}
