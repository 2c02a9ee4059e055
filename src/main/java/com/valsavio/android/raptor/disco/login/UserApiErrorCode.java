/*
 * Names the numeric error codes the user API returns, and maps a few login failures to the older
 * ErrorPacketType values. Each constant carries its code. The static block fills a
 * code-to-constant map from values() and a smaller code-to-legacy map by hand. parse, with and
 * getLegacyError read those maps and fall back to Unknown or ErrorPacketType.Unknown for codes not
 * present.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.error.ErrorPacketType;

import java.util.HashMap;
import java.util.Map;

public enum UserApiErrorCode {

    /**
     * -1 is also the value UserAPIClient reads as "no API code" on an ApiError, and parse(-1)
     * finds this constant through the map.
     */
    Unknown(-1),

    /**
     * Codes are not contiguous: 15109, 15114, 15209, 20005, 20006 and 20012 to 20024 are absent,
     * so parse on any of them returns Unknown.
     */
    SecurityTokenValidationFailed(15001),

    SecurityTokenFailed(15002),

    ArgumentException(15003),

    BadRequestData(15004),

    UnknownError(15005),

    UserTokenValidationFailed(15006),

    LaunchTokenValidationFailed(15007),

    RefreshTokenValidationFailed(15008),

    UnauthorizedRequest(15009),

    NullOrEmptyUrl(15101),

    ExistingApiKeyFound(15102),

    MaxRetriesToGetServiceToken(15103),

    ApiKeyPending(15104),

    ApiKeyDeclined(15105),

    ApiKeyNotFound(15106),

    FailedToGetServiceToken(15107),

    ServiceTokenRefreshed(15108),

    BeginServiceTokenRefreshingSchedule(15110),

    EndServiceTokenRefreshingSchedule(15111),

    FailedToRefreshServiceToken(15112),

    MarkingServiceTokenAsUnderThreat(15113),

    UnableToLogMetric(15115),

    SystemConfigurationAPIError(15116),

    GeneralException(15201),

    InvalidIdentity(15202),

    RequestValidationFailed(15203),

    RequestParameterMissing(15204),

    FailedToInitialiseMetrics(15205),

    SqlGeneralError(15206),

    SqlTimeoutError(15207),

    SqlDeadlockError(15208),

    SqlLoginFailure(15210),

    IsInitialising(15211),

    InitialisationFailed(15212),

    ModelValidationException(15213),

    ModelValidationError(15214),

    ModelValidationMultipleErrors(15215),

    TaskCanceled(15216),

    NotImplementedYet(15217),

    XUserTokenHeaderMissing(15218),

    XUserTokenValueMissing(15219),

    FailedToGetProductInfoForMetrics(15220),

    FailedToResolveProduct(15221),

    FailedToLogException(15222),

    FailedToProcessActionMetric(15223),

    FailedToRedactDetails(15224),

    FailedToLogMetric(15225),

    XCorrelationIdHeaderMissing(15226),

    XCorrelationIdValueMissing(15227),

    XCorrelationIdSpecifiedMoreThanOnce(15228),

    XCorrelationIdMalformed(15229),

    ApiStartupComplete(20001),

    InvalidAccountField(20002),

    UnexpectedError(20003),

    UnexpectedDatabaseError(20004),

    RequestBodyMissing(20007),

    LoginRequestCredentialsMissing(20008),

    XForwardedForHeaderMissing(20009),

    XForwardedForHeaderSpecifiedMoreThanOnce(20010),

    XForwardedForHeaderMalformed(20011),

    SqlValidationError(20025),

    /**
     * Three codes in this block (41000, 41001, 41003) and four in the 43xxx block have entries in
     * the legacy map; all others report ErrorPacketType.Unknown.
     */
    AccountOrPasswordMismatch(41000),

    AccountLockedOut(41001),

    PracticeCredentialsNotUsableForRealPlay(41002),

    AccountLockedOutTooManyFailedLoginAttempts(41003),

    FailedToIdentifyAccount(41004),

    AccountRegulatedMarketGetMarketOperationsFailed(41005),

    AccountRegulatedMarketNoOperationsForMarket(41006),

    AccountRegulatedMarketInvalidMarketOperationsResponse(41007),

    AccountRegulatedMarketInvalidVerifyResponse(41008),

    AccountRegulatedMarketFailedToDeserialiseError(41009),

    AccountRegulatedMarketCallFailed(41010),

    AccountFailedToUpdateAccountStatusInPreLoginCheck(41011),

    AccountRegulatedDataInvalidNumRows(41012),

    StartMeteredGameSessionValueNegative(41013),

    AccountInvalidEnumValue(41014),

    InvalidHardDiskIdentifier(41015),

    InvalidMachineIdentifier(41016),

    AccountInvalidIntendedUsage(41017),

    AccountInvalidCredentialType(41018),

    AccountInvalidPasswordType(41019),

    AccountVanguardCallFailed(41020),

    AccountVanguardFailedToDeserialiseError(41021),

    AccountVanguardInvalidResponse(41022),

    LoginDeviceAttributesEmpty(41023),

    LoginDeviceAttributesInvalidShortCode(41024),

    LoginDeviceAttributesInvalidValue(41025),

    AccountVanguardCallFailedNoResponse(41026),

    AccountVanguardCallFailedUnauthorised(41027),

    AccountVanguardCallFailedUnavailable(41028),

    InvalidIdentifier(41029),

    InvalidUserIdentifier(41030),

    InvalidMarketType(41031),

    StartParticipationRequestInvalidAmount(41032),

    EmptyUserIdentifier(41033),

    InvalidSessionAuthToken(41034),

    TokenShouldNotBeSupplied(41035),

    MeteredGameSessionLossLimitExceeded(41036),

    AccountVanguardCallFailedIncorrectMediaType(41037),

    FailedToCollectFunOfferPlayThroughNotMet(42000),

    FailedToCollectFunOfferDepositNotMet(42001),

    FailedToCollectFunOfferNothingToCollect(42002),

    FailedToRegisterGuestAccount(43000),

    RegistrationNotAllowed(43001),

    UsersAccountBanned(43002),

    UsersCountryBlocked(43003),

    UsersStateBlocked(43004),

    UsersIpAddressBlocked(43005),

    IpAddressIsNull(43006),

    IpAddressNotMapped(43007),

    IpLocationNotConfigured(43008),

    CheckIpAddressException(43009),

    LookupException(43010);

    /**
     * Filled once in the static block. Every constant has a distinct value, so no entry overwrites
     * another.
     */
    private static final Map<Integer, UserApiErrorCode> mValues =
            new HashMap<>();

    /**
     * Holds only the seven hand-registered codes.
     */
    private static final Map<Integer, ErrorPacketType> mLegacyValues =
            new HashMap<>();

    private int mValue;

    UserApiErrorCode(int value) {
        mValue = value;
    }

    /**
     * parse(41000) gives AccountOrPasswordMismatch, while parse(12345) gives Unknown.
     */
    public static UserApiErrorCode parse(int value) {
        return !mValues.containsKey(value)
                ? Unknown
                : mValues.get(value);
    }

    /**
     * Takes a raw code without parsing it first. For example, with(41003) gives
     * LoginUserLockedOut, and with(15001) gives ErrorPacketType.Unknown because that code has no
     * legacy entry.
     */
    public static ErrorPacketType with(int value) {
        return !mLegacyValues.containsKey(value)
                ? ErrorPacketType.Unknown
                : mLegacyValues.get(value);
    }

    /**
     * Same lookup as with(getValue()); for example, UsersStateBlocked yields LoginStateExcluded.
     */
    public ErrorPacketType getLegacyError() {
        return !mLegacyValues.containsKey(mValue)
                ? ErrorPacketType.Unknown
                : mLegacyValues.get(mValue);
    }

    public int getValue() {
        return mValue;
    }

    static {
        // Java initialises every enum constant, and then the two map fields, before this block
        // runs, so values() is complete and each mValue is already set here.
        for (UserApiErrorCode code : UserApiErrorCode.values()) {
            mValues.put(code.mValue, code);
        }

        mLegacyValues.put(AccountOrPasswordMismatch.mValue,
                ErrorPacketType.LoginIncorrect);
        mLegacyValues.put(AccountLockedOut.mValue,
                ErrorPacketType.LoginLockedOut);
        mLegacyValues.put(AccountLockedOutTooManyFailedLoginAttempts.mValue,
                ErrorPacketType.LoginUserLockedOut);
        // Pairings are made by hand and names need not match: UsersAccountBanned is reported as
        // LoginMachineIdentifierLockedOut.
        mLegacyValues.put(UsersAccountBanned.mValue,
                ErrorPacketType.LoginMachineIdentifierLockedOut);
        mLegacyValues.put(UsersCountryBlocked.mValue,
                ErrorPacketType.LoginCountryExcluded);
        mLegacyValues.put(UsersStateBlocked.mValue,
                ErrorPacketType.LoginStateExcluded);
        mLegacyValues.put(UsersIpAddressBlocked.mValue,
                ErrorPacketType.LoginIPAddressLockedOut);
    }
}
