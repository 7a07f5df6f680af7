/*
 * Callback for a rating dialog: a chosen rating, or a not-now dismissal.
 */
package app.ratedialog

interface OnRatingListener {
    fun onRatingSelected(rating: Int)

    fun onNotNow()
}
