/*
 * Holds a parsed request: its id element, protocol version and body. Most getters read straight
 * through to the id element, so replacing it with setId changes what they return.
 */
package com.valsavio.android.raptor.xman.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

public class XManRequest
{
    /**
     * Shared request with a default id, version 3 and the EMPTY body; because it is one instance,
     * setters called on it affect every user.
     */
    public static final XManRequest EMPTY = new XManRequest();
    
    private String mVersion = "3";
    private IdElement mId = new IdElement();
    /**
     * Defaults to the no-op EMPTY body until a parser sets one.
     */
    private RequestElement mRequestBody = RequestElement.EMPTY;

    protected XManRequest()
    {
    }

    protected XManRequest(IdElement id, String version)
    {
    	// Chains to the id constructor first, then overrides the default version.
    	this(id);
        mVersion = version;
    }

    protected XManRequest(IdElement id)
    {
        mId = id;
    }

    public int getClientId()
    {
        return mId.getClientId();
    }

    public String getClientLanguage()
    {
        return mId.getClientLanguage();
    }

    public IdElement getId()
    {
        return mId;
    }

    public int getModuleId()
    {
        return mId.getModuleId();
    }
    
    public ModuleIdentifier getModuleIdentifier()
    {
        return mId.getModuleIdentifier();
    }

    public RequestElement getRequestBody()
    {
        return mRequestBody;
    }

    public int getServerId()
    {
        return mId.getServerId();
    }

    public String getSessionId()
    {
        return mId.getSessionId();
    }

    public String getVerb()
    {
        return mId.getVerb();
    }

    public String getVersion()
    {
        return mVersion;
    }

    public void setId(IdElement id)
    {
        mId = id;
    }

    public void setRequestBody(RequestElement requestBody)
    {
        mRequestBody = requestBody;
    }

    public void setVersion(String version)
    {
        mVersion = version;
    }
}
