/*
 * Empty banner callback interface that declares no members at all.
 */
package app.banner

interface BannerAdCallback
