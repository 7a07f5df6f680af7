/*
 * Implements several callback interfaces in one class and picks each callback's forwarding target
 * by typeId. Value callbacks pass their argument, cast to the expected type, to one static method;
 * the boolean completion callback and the container callback choose their target the same way.
 * createPostRequest and onReceiveReferrerUrl forward without checking typeId.
 */
package app.sdk.callbacks

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub_2
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.InstallReferrerUtil
import com.google.firebase.datatransport.TransportRegistrar
import org.json.JSONObject

/**
 * Shared implementation of several SDK callback interfaces; [typeId] selects the target each callback forwards to.
 */
class CallbackDispatcher(val typeId: Int) :
    ya.j_2,
    c3.b_2,
    g.b_2,
    md.e_2,
    ub_2.b_2,
    r.a_2,
    FacebookSdk.GraphRequestCreator,
    FeatureManager.Callback,
    InstallReferrerUtil.Callback {

    override fun apply_2(value: Any?): Any? {
        // The cast runs before the switch, so a value that is not tl throws for every typeId.
        val input = value as tl
        // Ids 7 to 16 each pick one b_2 method, for example 9 picks x; any other id goes to
        // AppLovinNativeAdImpl.x.
        return when (typeId) {
            7 -> com.applovin.impl.sdk.ad.b_2.C(input)
            8 -> com.applovin.impl.sdk.ad.b_2.G(input)
            9 -> com.applovin.impl.sdk.ad.b_2.x(input)
            10 -> com.applovin.impl.sdk.ad.b_2.I(input)
            11 -> com.applovin.impl.sdk.ad.b_2.y(input)
            12 -> com.applovin.impl.sdk.ad.b_2.R(input)
            13 -> com.applovin.impl.sdk.ad.b_2.P(input)
            14 -> com.applovin.impl.sdk.ad.b_2.N(input)
            15 -> com.applovin.impl.sdk.ad.b_2.O(input)
            16 -> com.applovin.impl.sdk.ad.b_2.B(input)
            else -> AppLovinNativeAdImpl.x(input)
        }
    }

    override fun a(value: Any?) {
        value as com.applovin.impl.adview.b_2
        tr.d(value)
    }

    override fun c(value: Any?) {
        value as g.a_2
    }

    override fun d(container: e5.q_2): Any? {
        // Id 3 uses c, 4 uses b and any other id uses a.
        return when (typeId) {
            3 -> TransportRegistrar.c(container)
            4 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    override fun a(error: Exception) {
        // Errors are ignored
    }

    override fun createPostRequest(
        token: AccessToken?,
        path: String?,
        params: JSONObject?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // typeId is not consulted; every instance builds the request the same way.
        return FacebookSdk.b(token, path, params, callback)
    }

    override fun onCompleted(enabled: Boolean) {
        // Ids 19 to 23 go to FacebookSdk and 25 to 28 to AppEventsManager$start$1; any other id,
        // 24 included, goes to c.
        when (typeId) {
            19 -> FacebookSdk.g(enabled)
            20 -> FacebookSdk.f(enabled)
            21 -> FacebookSdk.a(enabled)
            22 -> FacebookSdk.c(enabled)
            23 -> FacebookSdk.h(enabled)
            25 -> `AppEventsManager$start$1`.j(enabled)
            26 -> `AppEventsManager$start$1`.k(enabled)
            27 -> `AppEventsManager$start$1`.i(enabled)
            28 -> `AppEventsManager$start$1`.o(enabled)
            else -> `AppEventsManager$start$1`.c(enabled)
        }
    }

    override fun onReceiveReferrerUrl(url: String?) {
        AppEventsLoggerImpl.a(url)
    }
}
