/*
 * A web view request: its target URL, optional body content, and POST flag.
 */
package com.valsavio.android.web;

public interface IWebRequest
{
    String getContent();
    String getUrl();
    boolean isPost();
}
