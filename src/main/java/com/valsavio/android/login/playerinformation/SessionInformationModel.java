/*
 * Reads the SessionInfo element of the player XML into session country and currency settings.
 * Anything absent keeps its default: no country, "USD", format "#,###.##", currency id 0 and
 * multiplier 1. parse finds the first SessionInfo child of the root, copies each known child's
 * text into a field and then stops. On null, empty or broken input it returns whatever it has
 * built so far.
 */
package com.valsavio.android.login.playerinformation;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SessionInformationModel {
    /**
     * Keys are compared against element local names and are case sensitive.
     */
    private static final String SESSION_COUNTRY_KEY = "SessionCountry";
    private static final String CURRENCY_KEY = "Currency";
    private static final String CURRENCY_ISO_CODE_KEY = "CurrencyISOCode";
    private static final String CURRENCY_DISPLAY_FORMAT_KEY = "CurrencyDisplayFormat";
    private static final String CURRENCY_MULTIPLIER_KEY = "CurrencyMultiplier";

    private static final Logger LOGGER = LoggerFactory.getLogger(SessionInformationModel.class);


    private String sessionCountry;
    private String currencyIsoCode;
    private String currencyDisplayFormat;
    private int currencyId;
    private int currencyMultiplier;

    SessionInformationModel() {
        sessionCountry = "";
        currencyIsoCode = "USD";
        currencyDisplayFormat = "#,###.##";
        currencyId = 0;
        // Defaults to 1, not 0, when no CurrencyMultiplier element is present.
        currencyMultiplier = 1;
    }

    static SessionInformationModel parse(String rawPlayerData) {

        SessionInformationModel session = new SessionInformationModel();
        if (!StringUtils.isNullOrEmpty(rawPlayerData)) {

            SMInputCursor rootElement = null;

            try {
                rootElement = StaxInputUtil.createRootElementCursor(rawPlayerData);

                SMInputCursor rootChildren = rootElement.childElementCursor();

                // The break after the inner loop ends this scan, so a later SessionInfo element is
                // ignored.
                while (rootChildren.getNext() != null) {
                    //Look for the session info.
                    if (rootChildren.getLocalName().equals("SessionInfo")) {

                        //get all of the fields.
                        SMInputCursor sessionChildren = rootChildren.childElementCursor();

                        while (sessionChildren.getNext() != null) {

                            switch (sessionChildren.getLocalName()) {
                                case SESSION_COUNTRY_KEY:
                                    session.sessionCountry = sessionChildren.collectDescendantText();
                                    break;
                                case CURRENCY_KEY:
                                    String val = sessionChildren.collectDescendantText();
                                    // Empty Currency text leaves currencyId at 0 instead of
                                    // reaching Integer.parseInt; for example, "978" sets it to
                                    // 978.
                                    if(val != null && !val.isEmpty()) {
                                        session.currencyId  = Integer.parseInt(val);
                                    }
                                    break;
                                case CURRENCY_ISO_CODE_KEY:
                                    // An empty CurrencyISOCode element replaces the "USD" default
                                    // with an empty string.
                                    session.currencyIsoCode = sessionChildren.collectDescendantText();
                                    break;
                                case CURRENCY_DISPLAY_FORMAT_KEY:
                                    session.currencyDisplayFormat = sessionChildren.collectDescendantText();
                                    break;
                                case CURRENCY_MULTIPLIER_KEY:
                                    // Empty or non-numeric text throws NumberFormatException,
                                    // which this method does not catch.
                                    session.currencyMultiplier = Integer.parseInt(sessionChildren.collectDescendantText());
                            }
                        }

                        //We've found what we found so, free from the loop.
                        break;
                    }
                }

            } catch (XMLStreamException e) {
                // Fields read before the stream error keep their values, and the partly filled
                // object is returned.
                LOGGER.debug(e.getMessage());
            } finally {
                // Runs on every exit from the try block; a null rootElement, left when cursor
                // creation threw, is skipped by closeCursor.
                CursorCloser.closeCursor(rootElement);
            }
        }

        return session;
    }

    String getCurrencyIsoCode() {
        return currencyIsoCode;
    }

    String getCurrencyDisplayFormat() {
        return currencyDisplayFormat;
    }

    int getCurrencyMultiplier() { return currencyMultiplier; }

    int getCurrencyId() { return currencyId;}

    String getSessionCountry() {
        return sessionCountry;
    }
}
