/*
 * Builds the single POST used for every login variant: createFromSession fills product id,
 * environment, hardware identifiers and device attributes from an IPlayerSession, then picks the
 * endpoint and credentials from it. A login token wins over credentials; otherwise the user type
 * chooses between real and practice login. Each variant also asks for 8 launch tokens and expects
 * a LoginResponse.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.schema.DeviceAttribute;
import com.valsavio.android.raptor.disco.login.schema.Environment;
import com.valsavio.android.raptor.disco.login.schema.Identifiers;
import com.valsavio.android.raptor.disco.transport.RaptorRequest;
import com.valsavio.android.raptor.disco.transport.UserAddresses;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A common wrapper for all types of login - login, practice login, login with token
 */
class LoginRequest extends RaptorRequest<LoginResponse> {

    @SuppressWarnings("all")
    @Expose
    @SerializedName("sessionProductId")
    private int sessionProductId;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("numLaunchTokens")
    private int launchTokenCount = 8;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("environment")
    private Environment environment;

    private String address;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("deviceAttributes")
    private List<DeviceAttribute> deviceAttributes;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("identifiers")
    private Identifiers identifiers;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("password")
    private String password;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("userName")
    private String userName;

    @SuppressWarnings("all")
    @Expose
    @SerializedName("token")
    private String loginToken;

    /**
     * Private, so instances come only from createFromSession, which always sets the address that
     * getAddress returns.
     */
    private LoginRequest() {
        super("Casino_UserPublicAPI", LoginResponse.class);
    }

    public static LoginRequest createFromSession(IPlayerSession session) {

        LoginRequest request = new LoginRequest();

        // set the core properties
        request.sessionProductId = session.getServerId();

        // get the basic device info for the environment, identifiers and device attributes
        IDeviceInfo deviceInfo = session.getDeviceInfo();

        request.environment = new Environment(session.getClientTypeId(), session.getCurrentLanguage());
        request.identifiers = new Identifiers(deviceInfo.getHardwareIdentifier(), deviceInfo.getMacAddress());
        // Delegates to DeviceAttributeFactory, which runs Guard.againstNull on the device info.
        request.deviceAttributes = DeviceAttributeFactory.createDeviceAttributes(session.getDeviceInfo());


        // get the type of login query based on the session details
        String loginToken = session.getLoginToken();
        // Precedence example: a session with a login token and REAL user type still goes to the
        // external login address and sends only the token, with no user name or password.
        if (StringUtils.hasValue(loginToken)) {
            request.address = UserAddresses.get().loginExternal();
            request.loginToken = loginToken;
        } else if (session.getUserType() == UserType.REAL) {
            request.address = UserAddresses.get().loginReal();
            request.userName = session.getRealCredentials().getUsername();
            request.password = session.getRealCredentials().getPassword();
        } else {
            request.address = UserAddresses.get().loginPractice();
            // only send practice credentials when some are set
            if (session.getPracticeCredentials() != Credentials.EMPTY) {
                request.userName = session.getPracticeCredentials().getUsername();
                request.password = session.getPracticeCredentials().getPassword();
            }
        }

        return request;
    }

    public int getSessionProductId() {
        return sessionProductId;
    }

    /**
     * Stays 8; no code in this class assigns it.
     */
    public int getLaunchTokenCount() {
        return launchTokenCount;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public List<DeviceAttribute> getDeviceAttributes() {
        return deviceAttributes;
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }
}
