/*
 * Stand-in for the TapTap SDK's access token: one object per sign-in.
 */
package com.taptap.sdk;

public class AccessToken {
}
