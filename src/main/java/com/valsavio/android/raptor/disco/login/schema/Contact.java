/*
 * Package-private holder for an email read from JSON; it has no getter.
 */
package com.valsavio.android.raptor.disco.login.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Contact
{
    @SuppressWarnings("unused")
	@Expose @SerializedName("email") private String email;
}
