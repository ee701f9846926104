/*
 * HTTP signer for login requests that supplies only a User-Agent header from PlatformXUA. It adds
 * no fixed query parameters and does nothing in handle.
 */
package com.taptap.sdk.login.internal.net

import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpSign
import com.taptap.sdk.kit.internal.utils.PlatformXUA

class TapSignLogin : ITapHttpSign {
    override fun getHeaders(moduleName: String, moduleVersion: String, method: String): Map<String, String> {
        return mapOf("User-Agent" to PlatformXUA.getTrackUA())
    }

    override fun handle(data: ITapHttpSign.HandleData) {

    }

    override fun getFixQueryParams(): Map<String, String> {
        return emptyMap()
    }
}
