/*
 * Holds the NetworkService that FetchDataAction reaches through netWorkService.
 */
package app.network2

import app.network.NetworkService

class NetworkRepository(val netWorkService: NetworkService)
