/*
 * Keeps real and guest login credentials plus the auto-login and real-account flags. Credential
 * strings are stored through the inherited write only after passing through Crypto.encrypt.
 * injectSettings checks the Player.isEncrypted flag. When it is false, the stored values are taken
 * as plaintext and rewritten encrypted, then the flag is set and committed. When it is true, they
 * are decrypted into the fields. Either way the fields hold the readable values, and each
 * credential setter re-encrypts what it writes.
 */
package com.valsavio.android.settings;

import com.valsavio.android.crypto.Crypto;
import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.raptor.login.Credentials;
import com.typesafe.config.Config;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginSettings extends UserPreferencesSettingElement implements IInjectSettings, ILoginSettings {
  private static final String AUTO_LOGIN_ENABLED = "Player.autoLoginEnabled";
  private static final String GUEST_LOGINNAME = "guestUsername.value";
  private static final String GUEST_PASSWORD = "guestPassword.value";
  public static final String HAS_REAL_ACCOUNT = "Player.hasRealAccount";
  private static final String IS_ENCRYPTED = "Player.isEncrypted";
  public static final String PREFERENCE_AUTO_LOGIN_ENABLED = "Player.autoLoginEnabled";
  public static final String PREFERENCE_IS_ENCRYPTED = "Player.isEncrypted";
  public static final String PREFERENCE_REAL_PASSWORD = "password.value";
  public static final String PREFERENCE_REAL_USERNAME = "username.value";
  public static final String REAL_LOGINNAME = "username.value";
  private static final String REAL_PASSWORD = "password.value";

  private static final Logger LOG = LoggerFactory.getLogger(LoginSettings.class);

  // member variables
  private final Crypto mCrypto = new Crypto();
  private final CryptoEx mCryptoEx = new CryptoEx();

  private boolean mAutoLoginEnabled = false;
  private boolean mHasRealAccount = false;
  private String mRealLoginName = "";
  private String mRealPassword = "";
  private String mGuestLoginName = "";
  private String mGuestPassword = "";

  /**
   * Decrypts, if necessary, the cyphertext.
   */
  private String decrypt(String encryptedText) {
    // Empty input is returned as is without calling Crypto, so a missing key read as "" stays "".
    return !encryptedText.isEmpty() ? mCrypto.decrypt(encryptedText) : encryptedText;
  }

  /**
   * Handles unencrypted storage: each value is loaded into its field as read, then written back
   * encrypted under the same key. The flag is written after all four values, followed by the only
   * commit in this class.
   */
  private void encryptSettings(@Nonnull Config configuration) {
    // read data
    mRealLoginName = ConfigUtil.getStringOrDefault(configuration, REAL_LOGINNAME, "");

    // encrypt and write data
    writeEncrypted(REAL_LOGINNAME, mRealLoginName);

    mRealPassword = ConfigUtil.getStringOrDefault(configuration, REAL_PASSWORD, "");
    writeEncrypted(REAL_PASSWORD, mRealPassword);
    mGuestLoginName = ConfigUtil.getStringOrDefault(configuration, GUEST_LOGINNAME, "");
    writeEncrypted(GUEST_LOGINNAME, mGuestLoginName);
    mGuestPassword = ConfigUtil.getStringOrDefault(configuration, GUEST_PASSWORD, "");
    writeEncrypted(GUEST_PASSWORD, mGuestPassword);

    // store data
    write(IS_ENCRYPTED, true);
    commit();
  }

  private void writeEncrypted(String key, String plainText) {
    write(key, mCrypto.encrypt(plainText));
  }

  @Override
  public void clearRealCredentials() {
    setRealCredentials(Credentials.EMPTY);
    writeEncrypted(REAL_PASSWORD, mRealPassword);
  }

  @Override
  public void clearRealPassword() {
    mRealPassword = "";
    writeEncrypted(REAL_PASSWORD, mRealPassword);
  }

  @Override
  public boolean getAutoLoginEnabled() {
    return mAutoLoginEnabled;
  }

  @Override
  public Credentials getGuestCredentials() {
    // An empty guest name yields Credentials.EMPTY whatever the password holds.
    return mGuestLoginName.isEmpty() ? Credentials.EMPTY : Credentials.of(mGuestLoginName, mGuestPassword);
  }

  @Override
  protected Logger getLogger() {
    return LOG;
  }

  @Override
  public Credentials getRealCredentials() {
    return mRealLoginName.isEmpty() ? Credentials.EMPTY : Credentials.of(mRealLoginName, mRealPassword);
  }

  @Override
  public boolean hasRealAccount() {
    return mHasRealAccount;
  }

  @Override
  public void injectSettings(@Nonnull Config configuration) {
    // read and decrypt values if necessary
    mAutoLoginEnabled = ConfigUtil.getBooleanOrDefault(configuration, AUTO_LOGIN_ENABLED, false);
    mHasRealAccount = ConfigUtil.getBooleanOrDefault(configuration, HAS_REAL_ACCOUNT, false);
    boolean isEncrypted = ConfigUtil.getBooleanOrDefault(configuration, IS_ENCRYPTED, false);

    // A missing flag also counts as false. So a first run with no stored values still goes through
    // encryptSettings and writes encrypted forms of the empty strings.
    if (!isEncrypted) {
      encryptSettings(configuration);
    } else {
      mRealLoginName = decrypt(ConfigUtil.getStringOrDefault(configuration, REAL_LOGINNAME, ""));
      mGuestLoginName = decrypt(ConfigUtil.getStringOrDefault(configuration, GUEST_LOGINNAME, ""));
      mGuestPassword = decrypt(ConfigUtil.getStringOrDefault(configuration, GUEST_PASSWORD, ""));
      mRealPassword = decrypt(ConfigUtil.getStringOrDefault(configuration, REAL_PASSWORD, ""));
    }
  }

  @Override
  public void setAutoLoginEnabled(boolean enabled) {
    mAutoLoginEnabled = enabled;
    // Written under the same key that injectSettings reads the flag from.
    write(AUTO_LOGIN_ENABLED, mAutoLoginEnabled);
  }

  @Override
  public void setGuestCredentials(Credentials credentials) {
    mGuestLoginName = credentials.getUsername();
    mGuestPassword = credentials.getPassword();
    writeEncrypted(GUEST_LOGINNAME, mGuestLoginName);
    writeEncrypted(GUEST_PASSWORD, mGuestPassword);
    // Marks storage as encrypted so the next injectSettings decrypts instead of re-encrypting; no
    // commit is made here.
    write(IS_ENCRYPTED, true);
  }

  @Override
  public void setHasRealAccount() {
    mHasRealAccount = true;
    write(HAS_REAL_ACCOUNT, true);
  }

  @Override
  public void setRealCredentials(Credentials credentials) {
    mRealLoginName = credentials.getUsername();
    mRealPassword = credentials.getPassword();
    writeEncrypted(REAL_LOGINNAME, mRealLoginName);
    writeEncrypted(REAL_PASSWORD, mRealPassword);
    // As with the guest setter, the flag is written but not committed.
    write(IS_ENCRYPTED, true);
  }
}
