package app.api

/**
 * The client handed to `app.storage.ApiService`; it keeps nothing, since no code calls a member of it.
 */
class ApiClient
