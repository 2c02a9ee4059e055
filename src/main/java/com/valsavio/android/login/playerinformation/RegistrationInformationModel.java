/*
 * Reads the RegistrationInfo element of a player XML document into a small value object whose
 * defaults are empty strings, zero and false. parse walks the root's children until it meets
 * RegistrationInfo, copies the text of each known child into a field, then stops. An object is
 * returned even when the input is null, empty or not well-formed.
 */
package com.valsavio.android.login.playerinformation;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RegistrationInformationModel {
    private static final String FIRST_NAME_KEY = "FirstName";
    private static final String SURNAME_KEY = "Surname";
    private static final String CASINO_ID_KEY = "CasinoID";
    private static final String REGISTERED_COUNTRY_KEY = "RegisteredCountry";
    private static final String HAS_PURCHASED_KEY = "HasPurchased";
    private static final String IS_VIP_KEY = "IsVIP";

    private static final Logger LOGGER = LoggerFactory.getLogger(RegistrationInformationModel.class);
    private String firstName;
    private String surname;
    private int casinoId;
    private boolean hasPurchased;
    private boolean isVip;
    private String registeredCountry;

    RegistrationInformationModel() {
        firstName = "";
        surname = "";
        casinoId = 0;
        registeredCountry = "";
        hasPurchased = false;
        isVip = false;

    }

    static RegistrationInformationModel parse(String rawPlayerData) {

        RegistrationInformationModel registration = new RegistrationInformationModel();
        // Null or empty input skips parsing and returns the defaults.
        if (!StringUtils.isNullOrEmpty(rawPlayerData)) {

            SMInputCursor rootElement = null;

            try {
                rootElement = StaxInputUtil.createRootElementCursor(rawPlayerData);

                SMInputCursor rootChildren = rootElement.childElementCursor();

                // Only the first RegistrationInfo child of the root is read; the break below ends
                // this loop once that element has been processed.
                while (rootChildren.getNext() != null) {
                    //Look for the registration info.
                    if (rootChildren.getLocalName().equals("RegistrationInfo")) {

                        //get all of the fields.
                        SMInputCursor sessionChildren = rootChildren.childElementCursor();

                        while (sessionChildren.getNext() != null) {

                            // Keys are compared with element local names and are case sensitive.
                            // Children with other names are ignored, and a repeated name
                            // overwrites the earlier value.
                            switch (sessionChildren.getLocalName()) {
                                case FIRST_NAME_KEY:
                                    registration.firstName = sessionChildren.collectDescendantText();
                                    break;
                                case SURNAME_KEY:
                                    registration.surname = sessionChildren.collectDescendantText();
                                    break;
                                case CASINO_ID_KEY:
                                    // Text that is not an integer makes Integer.parseInt throw
                                    // NumberFormatException, which this method does not catch, so
                                    // it reaches the caller.
                                    registration.casinoId  = Integer.parseInt(sessionChildren.collectDescendantText());
                                    break;
                                case REGISTERED_COUNTRY_KEY:
                                    registration.registeredCountry = sessionChildren.collectDescendantText();
                                    break;
                                case HAS_PURCHASED_KEY:
                                    // Only the exact text "1" sets the flag; "true" or "0" leave
                                    // it false.
                                    registration.hasPurchased = (sessionChildren.collectDescendantText().equals("1"));
                                    break;
                                case IS_VIP_KEY:
                                    registration.isVip = (sessionChildren.collectDescendantText().equals("1"));
                                    break;
                            }
                        }

                        //We've found what we found so, free from the loop.
                        break;
                    }
                }

            } catch (XMLStreamException e) {
                // On a stream error, fields read before the error keep their values and the partly
                // filled object is still returned.
                LOGGER.debug(e.getMessage());
            } finally {
                // rootElement is still null if cursor creation threw; closeCursor does nothing for
                // a null cursor.
                CursorCloser.closeCursor(rootElement);
            }
        }
        return registration;
    }

    String getFirstName() {
        return firstName;
    }

    String getSurname() {
        return surname;
    }

    int getCasinoId() {
        return casinoId;
    }

    boolean getHasPurchased() {
        return hasPurchased;
    }

    boolean getIsVip() {
        return isVip;
    }

    String getRegisteredCountry() {
        return registeredCountry;
    }
}
