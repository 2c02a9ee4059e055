// Part of the stand-in for the Raptor game server (a host this project does not rebuild): one
// player account of the stand-in's own user table.
package stubs.raptor;

public class Account {
    public static final int REAL = 0;
    public static final int GUEST = 1;

    final String mUserName;
    volatile String mPassword;
    final String mFirstName;
    final int mUserType;
    final int mUserId;
    final String mGuid;
    long mBalance;

    Account(String userName, String password, String firstName, int userType, int userId, long balance) {
        mUserName = userName;
        mPassword = password;
        mFirstName = firstName;
        mUserType = userType;
        mUserId = userId;
        mGuid = String.format("{%08X-0000-4000-8000-%012X}", userId, (long) userName.hashCode() & 0xFFFFFFFFL);
        mBalance = balance;
    }

    public synchronized long getBalance() {
        return mBalance;
    }

    public synchronized void setBalance(long balance) {
        mBalance = balance;
    }

    String playerInformationXml(int serverId) {
        return "<PlayerInfo><RegistrationInfo><FirstName>" + mFirstName + "</FirstName><Surname></Surname>"
                + "<CasinoID>" + serverId + "</CasinoID><RegisteredCountry>GB</RegisteredCountry></RegistrationInfo>"
                + "<SessionInfo><SessionCountry>GB</SessionCountry><Currency>1</Currency>"
                + "<CurrencyISOCode>USD</CurrencyISOCode><CurrencyDisplayFormat>$#,##0.00</CurrencyDisplayFormat>"
                + "<CurrencyMultiplier>1</CurrencyMultiplier></SessionInfo></PlayerInfo>";
    }

    String regulatedXml() {
        return "<UserDetails><Client><Fields><Field name=\"Regulated Market\" value=\"DEF\"/>"
                + "<Field name=\"Reminder Interval\" value=\"3600\"/><Field name=\"Account Status\" value=\"1\"/>"
                + "</Fields></Client></UserDetails>";
    }
}
