/*
 * Declares a service type that combines BaseApiService with the ApiContract interface.
 */
package app.storage

import app.api.ApiClient
import app.api.BaseApiService
import app.repository.ApiContract

class ApiService (api: ApiClient) : BaseApiService(), ApiContract
