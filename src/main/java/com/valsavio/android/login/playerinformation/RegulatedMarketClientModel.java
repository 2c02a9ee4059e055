/*
 * Reads regulated-market settings from an XML document whose field elements carry a name attribute
 * and a value attribute. parse scans the root's children, and on reaching Client it swaps the loop
 * cursor for Client's children. This lets the Fields element be found whether it sits directly
 * under the root or inside Client. Each child of Fields is matched by its name attribute, and its
 * value attribute is stored as a string, an int or a flag where "1" means true. The scan ends
 * after the first Fields element, and null, empty or unparseable input returns the defaults.
 */
package com.valsavio.android.login.playerinformation;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.staxmate.in.SMInputCursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RegulatedMarketClientModel {

    /**
     * These keys are matched against the name attribute, spaces included, and are case sensitive.
     */
    private static final String REMINDER_INTERVAL_KEY = "Reminder Interval";
    private static final String EXCLUSION_STATUS_KEY = "Exclusion Status";
    private static final String REGULATED_MARKET_KEY = "Regulated Market";
    private static final String ACCOUNT_STATUS_KEY = "Account Status";
    private static final String TANDCS_ACCEPTED_KEY = "Are TandCs Accepted";
    private static final String FORCE_TANDCS_ACCEPTANCE_KEY = "Force TandCs Acceptance";
    private static final String INACTIVITY_TIMEOUT_KEY = "Inactivity Timeout";
    private static final String LAST_LOGIN_DATE_KEY = "Last Login Date";
    private static final String LAST_LOGIN_DURATION_KEY = "Last Login Duration";
    private static final String CONFIRM_DEPOSIT_LIMITS_KEY = "Confirm Deposit Limits";
    private static final String CAN_LOGIN_KEY = "Can Login";
    private static final String CAN_DEPOSIT_KEY = "Can Deposit";
    private static final String CAN_WITHDRAW_KEY = "Can Withdraw";
    private static final String CAN_PLACE_BETS_KEY = "Can Place Bets";
    private static final Logger LOGGER = LoggerFactory.getLogger(RegulatedMarketClientModel.class);


    /**
     * Kept when no Reminder Interval field is present; a parsed int value is widened to long.
     */
    private long reminderInterval = 3600;
    private int accountStatus;
    private boolean areTandCsAccepted;
    private boolean forceTandCsAcceptance;
    /**
     * Returned by PlayerInformationModel.regulatedMarket when the document has no Regulated Market
     * field.
     */
    private String regulatedMarket = "DEF";
    private int exclusionStatus;
    private int inactivityTimeout;
    /**
     * lastLoginDate and lastLoginDuration stay null unless their fields appear, unlike the
     * empty-string defaults used by the other models.
     */
    private String lastLoginDate;
    private String lastLoginDuration;
    private boolean confirmDepositLimits;

    RegulatedMarketClientModel() {
    }

    static RegulatedMarketClientModel parse(String rawPlayerData) {
        SMInputCursor rootElement = null;

        RegulatedMarketClientModel info = new RegulatedMarketClientModel();
        if (!StringUtils.isNullOrEmpty(rawPlayerData)) {

            try {
                rootElement = StaxInputUtil.createRootElementCursor(rawPlayerData);
                SMInputCursor rootChildren = rootElement.childElementCursor();

                // Example: for Root > Client > Fields, the first pass meets Client and replaces
                // rootChildren. The next getNext then returns Fields from inside Client, and its
                // fields are read.
                while (rootChildren.getNext() != null) {
                    //Look for the client element.
                    if (rootChildren.getLocalName().equals("Client")) {

                        //get all of the Client elements which indicate player information.
                        rootChildren = rootChildren.childElementCursor();

                    } else if (rootChildren.getLocalName().equals("Fields")) {
                        //get all of the field children.
                        SMInputCursor fieldsChildren = rootChildren.childElementCursor();
                        // Every child of Fields is checked whatever its element name; only its
                        // name attribute decides which field is set.
                        while (fieldsChildren.getNext() != null) {
                            switch (fieldsChildren.getAttrValue("name")) {
                                case REMINDER_INTERVAL_KEY:
                                    // findAttrIndex with a null namespace locates the unqualified
                                    // value attribute, and getAttrIntValue parses it. For example,
                                    // value="1800" sets reminderInterval to 1800.
                                    info.reminderInterval = fieldsChildren.getAttrIntValue(fieldsChildren.findAttrIndex(null, "value"));
                                    break;
                                case REGULATED_MARKET_KEY:
                                    info.regulatedMarket = fieldsChildren.getAttrValue("value");
                                    break;
                                case TANDCS_ACCEPTED_KEY:
                                    // True only when the value attribute is exactly "1".
                                    info.areTandCsAccepted = fieldsChildren.getAttrValue("value").equals("1");
                                    break;
                                case FORCE_TANDCS_ACCEPTANCE_KEY:
                                    info.forceTandCsAcceptance = (fieldsChildren.getAttrValue("value").equals("1"));
                                    break;
                                case ACCOUNT_STATUS_KEY:
                                    info.accountStatus = fieldsChildren.getAttrIntValue(fieldsChildren.findAttrIndex(null, "value"));
                                    break;
                                case EXCLUSION_STATUS_KEY:
                                    info.exclusionStatus = fieldsChildren.getAttrIntValue(fieldsChildren.findAttrIndex(null, "value"));
                                    break;
                                case INACTIVITY_TIMEOUT_KEY:
                                    info.inactivityTimeout = fieldsChildren.getAttrIntValue(fieldsChildren.findAttrIndex(null, "value"));
                                    break;
                                case LAST_LOGIN_DATE_KEY:
                                    info.lastLoginDate = fieldsChildren.getAttrValue("value");
                                    break;
                                case LAST_LOGIN_DURATION_KEY:
                                    info.lastLoginDuration = fieldsChildren.getAttrValue("value");
                                    break;
                                case CONFIRM_DEPOSIT_LIMITS_KEY:
                                    info.confirmDepositLimits = (fieldsChildren.getAttrValue("value").equals("1"));
                            }
                        }
                        //We've found what we found so, free from the loop.
                        break;
                    }
                }

            } catch (XMLStreamException e) {
                // Logged at error level, while the other parsers log at debug. Fields read before
                // the failure keep their values in the returned object.
                LOGGER.error("Unable to parse regulated market data: " + e.getMessage());
            } finally {
                // Closes the reader whether parsing ended normally or by exception; rootElement is
                // null if creation failed, and closeCursor skips it.
                CursorCloser.closeCursor(rootElement);
            }
        }
        return info;
    }

    long getReminderInterval() {
        return reminderInterval;
    }

    String getRegulatedMarket() {
        return regulatedMarket;
    }

    boolean getAreTandCsAccepted() {
        return areTandCsAccepted;
    }

    boolean getForceTandCsAcceptance() {
        return forceTandCsAcceptance;
    }

    int getAccountStatus() {
        return accountStatus;
    }

    int getExclusionStatus() {
        return exclusionStatus;
    }

    int getInactivityTimeout() {
        return inactivityTimeout;
    }

    String getLastLoginDate() {
        return lastLoginDate;
    }

    String getLastLoginDuration() {
        return lastLoginDuration;
    }

    boolean getConfirmDepositLimits() {
        return confirmDepositLimits;
    }

}
