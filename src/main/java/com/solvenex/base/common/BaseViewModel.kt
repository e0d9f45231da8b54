package com.solvenex.base.common

import androidx.lifecycle.ViewModel

/**
 * Base of the module's view models; their requests run in viewModelScope.
 */
abstract class BaseViewModel : ViewModel()
