/*
 * View contract the presenter drives: load a URL, reveal the form, and report which form to show.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.mvp.ActivityView;

public interface FormView extends ActivityView
{
    void loadUrl(String url);
    void showForm();
    String getFormName();
}
