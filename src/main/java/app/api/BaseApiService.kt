package app.api

/**
 * Base class of `app.storage.ApiService`; no code calls a member of it.
 */
open class BaseApiService
