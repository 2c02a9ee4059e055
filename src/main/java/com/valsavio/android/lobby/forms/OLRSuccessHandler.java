/*
 * Decides whether a processed form result should save login credentials. Only result type 0 for
 * the Olr form, with username and password both non-empty after trimming, writes them to login
 * settings and commits, returning true. Any other input leaves settings untouched and returns
 * false.
 */
package com.valsavio.android.lobby.forms;

import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.settings.ILoginSettings;
import com.valsavio.android.util.StringUtils;

import java.util.HashMap;

class OLRSuccessHandler
{
    public boolean handleOlrSuccess(String form, HashMap<String, String> parameters, ILoginSettings settings, int rawResultType)
    {
        boolean success = false;

        // The form name is checked again here, case-insensitively, even though the presenter
        // already filters on Olr.
        if (rawResultType == 0 && form.equalsIgnoreCase("Olr"))
        {
            // A missing key is treated as blank; trim is only called on values that are present.
            String username = parameters.get("username") == null ? null : parameters.get("username").trim();
            String password = parameters.get("password") == null ? null : parameters.get("password").trim();

            if (!StringUtils.isNullOrEmpty(username) && !StringUtils.isNullOrEmpty(password))
            {
                // Saved and committed before returning, so a login the presenter starts later
                // reads them back through getRealCredentials.
                settings.setRealCredentials(Credentials.of(username, password));
                settings.commit();

                success = true;
            }
        }

        return success;
    }
}
