/*
 * Activity-scoped injection component that exposes the form presenter.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.di.ForActivity;

@ForActivity
public interface FormComponent {
	FormPresenter formPresenter();
}
