package jp.co.dorneren.fodviewer.tv.model.util.requests

import app.playback.JwtTokenAuthenticator
import com.github.kittinunf.fuel.core.Headers
import com.github.kittinunf.fuel.core.Request
import jp.co.dorneren.fodviewer.tv.model.auth.cms.AuthType
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsEndpointData

/**
 * Authenticates [request] as its CMS endpoint asks: an endpoint whose auth type is NONE gets
 * nothing; any other gets the device token, with [claims] in it, when [authenticate] is true.
 * Returns the same request, so it must run before the request is sent.
 */
fun getAuthenticationData(
    cmsEndpointData: CmsEndpointData,
    device: JwtTokenAuthenticator,
    claims: List<Pair<String, Any?>>,
    request: Request,
    authenticate: Boolean
): Request =
    if (cmsEndpointData.authType == AuthType.NONE) request else request.authentication(device, claims, authenticate)

/**
 * Puts the device token, with [claims] in it, on the request as its bearer Authorization header
 * when [authenticate] is true. Returns the same request.
 */
fun Request.authentication(
    device: JwtTokenAuthenticator,
    claims: List<Pair<String, Any?>>,
    authenticate: Boolean
): Request =
    if (authenticate) header(Headers.AUTHORIZATION, "Bearer " + device.generateToken(claims)) else this

/** Puts the geo service's ggid token on the request as its bearer Authorization header. */
fun authenticationGeo(request: Request, ggid: String): Request =
    request.header(Headers.AUTHORIZATION, "Bearer $ggid")
