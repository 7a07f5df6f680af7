/*
 * Abstract ViewModel base with no members of its own.
 */
package app.ui

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
