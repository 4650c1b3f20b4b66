/*
 * Turns Android connectivity callbacks into a cold Flow of Booleans. Each collector registers its
 * own network callback, which emits true when a matching network becomes available and false when
 * one is lost. The callback is removed again when that collection ends.
 */
package com.eldatro.schoolfox.domain.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class GetInternetConnectiveStatusFlowUseCase(
        private val context: Context
) : BaseFlowUseCase<Boolean, GetInternetConnectiveStatusFlowUseCase.Params>() {

    override fun execute(params: Params): Flow<Boolean> {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // The request matches networks that carry either cellular or Wi-Fi transport.
        val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
        return callbackFlow {
            val callBackInternet = object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // onAvailable runs once per matching network, so two networks coming up give
                    // two true values.
                    offer(true)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    offer(false)
                }
            }

            // If the service lookup returned null, nothing is registered and the flow emits
            // nothing until it is cancelled.
            connectivityManager?.registerNetworkCallback(networkRequest, callBackInternet)

            // awaitClose keeps the producer suspended until the collector cancels, then
            // unregisters the callback so it does not outlive collection.
            awaitClose {
                connectivityManager?.unregisterNetworkCallback(callBackInternet)
            }
        }
    }

    class Params
}
