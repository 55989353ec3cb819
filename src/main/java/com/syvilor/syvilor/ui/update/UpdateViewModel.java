/*
 * Declares a ViewModel subclass with no fields or methods, so it holds no state.
 */
package com.syvilor.syvilor.ui.update;

import androidx.lifecycle.ViewModel;

public class UpdateViewModel extends ViewModel {
}
