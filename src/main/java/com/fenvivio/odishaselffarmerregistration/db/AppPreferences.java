/*
 * Stores the signed-in user's details, login and master-key flags, language choice, error-log
 * path, last sync date and two connection-environment flags in one private SharedPreferences file.
 * Each getter reads one key and each setter writes one key through its own editor, so the values
 * are independent and need no particular call order. Key names come from the nested constant
 * interfaces, so callers never handle raw key strings.
 */
package com.fenvivio.odishaselffarmerregistration.db;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

  private SharedPreferences preferences;
  private Context mContext;

  /**
   * Opens the private preferences file named by Config.PREFERENCE_NAME; every instance built with
   * the same app gets the same stored values.
   */
  public AppPreferences(Context ctx) {
    this.mContext = ctx;
    this.preferences = ctx.getSharedPreferences(Config.PREFERENCE_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Returns null until setUserMobile has stored a value; the other string getters follow the same
   * rule for their own keys.
   */
  public String getUserMobile() {
    return preferences.getString(Keys.KEY_USER_MOBILE, null);
  }

  public String getUserName() {
    return preferences.getString(Keys.KEY_USER_NAME, null);
  }

  /**
   * apply() updates the in-memory map at once, so a getter called right after sees the new value,
   * while the disk write happens in the background and a failure there is not reported; every
   * setter in this class works the same way.
   */
  public void setUserMobile(String mobile) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_USER_MOBILE, mobile);
    editor.apply();
  }

  public void setUserName(String userName) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_USER_NAME, userName);
    editor.apply();
  }

  public String getUserEncAadhar() {
    return preferences.getString(Keys.KEY_USER_ENC_AADHAR, null);
  }

  /**
   * Stores whatever string it receives; passing null removes the key, so getUserEncAadhar returns
   * null again.
   */
  public void setUserEncAadhar(String encAadhaar) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_USER_ENC_AADHAR, encAadhaar);
    editor.apply();
  }

  public String getLastSyncDate() {
    return preferences.getString(Keys.KEY_LAST_SYNC_DATE, null);
  }

  public void setLastSyncDate(String lastSyncDate) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_LAST_SYNC_DATE, lastSyncDate);
    editor.apply();
  }

  public String getUserID() {
    return preferences.getString(Keys.KEY_USER_ID, null);
  }

  public void setUserID(String userID) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_USER_ID, userID);
    editor.apply();
  }

  /**
   * Defaults to false when the flag was never written, as do isLoggedIn and the two connection
   * getters.
   */
  public boolean isMasterKeyEntered() {
    return preferences.getBoolean(Keys.MASTER_KEY_ENTERED, false);
  }

  public void setMasterKeyEntered(boolean isMasterKeyEntered) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(Keys.MASTER_KEY_ENTERED, isMasterKeyEntered);
    editor.apply();
  }

  public void setLoginStatus(boolean isLoggedIn) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(Keys.KEY_IS_LOGGED_IN, isLoggedIn);
    editor.apply();
  }

  public boolean isLoggedIn() {
    return preferences.getBoolean(Keys.KEY_IS_LOGGED_IN, false);
  }

  public void setLanguage(String prefLang) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_PREF_LANGUAGE, prefLang);
    editor.apply();
  }

  public String getPrefLanguage() {
    return preferences.getString(Keys.KEY_PREF_LANGUAGE, null);
  }

  public String getErrorLogFilePath() {
    return preferences.getString(Keys.KEY_ERROR_FILE_PATH, null);
  }

  public void setErrorLogFilePath(String errorLogFilePath) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(Keys.KEY_ERROR_FILE_PATH, errorLogFilePath);
    editor.apply();
  }

  public boolean getIsUATConnected() {
    return preferences.getBoolean(Keys.KEY_IS_UAT_CONNECTED, false);
  }

  /**
   * The UAT and SIT flags live under separate keys, and nothing in this class keeps them from both
   * being true.
   */
  public void setIsUATConnected(boolean isUATConnected) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(Keys.KEY_IS_UAT_CONNECTED, isUATConnected);
    editor.apply();
  }

  public boolean getIsSITConnected() {
    return preferences.getBoolean(Keys.KEY_IS_SIT_CONNECTED, false);
  }

  public void setIsSITConnected(boolean isSITConnected) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(Keys.KEY_IS_SIT_CONNECTED, isSITConnected);
    editor.apply();
  }

  /**
   * Keys adds no members of its own; it inherits every constant from Config, so
   * Keys.KEY_USER_MOBILE and Config.KEY_USER_MOBILE are the same string.
   */
  @SuppressWarnings("unused")
  private interface Keys extends Config {

  }

  /**
   * Changing a key string here makes values saved under the old key unreachable, because the
   * getters then fall back to their null or false defaults.
   */
  private interface Config {
    String KEY_USER_MOBILE = "_keyUserMobile";
    String KEY_USER_NAME = "_keyUserName";
    String KEY_USER_ENC_AADHAR = "_keyUserEncAadhar";
    String KEY_LAST_SYNC_DATE = "_keyLastSyncDate";
    String KEY_USER_ID = "_keyUserId";
    String MASTER_KEY_ENTERED = "_keyMasterKeyEntered";
    String KEY_IS_LOGGED_IN = "_isLoggedIn";
    String KEY_IS_SIT_CONNECTED = "_isSITConnected";
    String KEY_IS_UAT_CONNECTED = "_isUATConnected";
    String KEY_PREF_LANGUAGE = "_preferredLanguage";
    String KEY_ERROR_FILE_PATH = "_errorfilepath";

    /**
     * File name passed to getSharedPreferences; renaming it starts from an empty store.
     */
    String PREFERENCE_NAME = "SelfFarmerRegistration";
  }

}
