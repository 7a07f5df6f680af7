package app.repository

/**
 * Contract `app.storage.ApiService` implements; no code calls a member of it.
 */
interface ApiContract
