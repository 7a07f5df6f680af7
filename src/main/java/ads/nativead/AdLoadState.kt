/*
 * Native ad stages from NONE to SHOWN, with no failure state.
 */
package ads.nativead

enum class AdLoadState { NONE, LOADING, LOADED, SHOWING, SHOWN }
