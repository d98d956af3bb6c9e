/*
 * Fetches /state from mainIp with a GET carrying the given token.
 */
package com.tordetix.v1

internal suspend fun requestRemoteState(mainIp: String, token: String) = Loyalty.request(mainIp, "GET", "/state", token, "")
