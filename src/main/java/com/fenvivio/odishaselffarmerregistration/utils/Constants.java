/*
 * Holds the app's fixed values, grouped into nested interfaces whose fields are implicitly public,
 * static and final. The groups cover page indexes, image file name parts, dropdown and intent
 * keys, user types, sync statuses, menu serial numbers, app configuration and support labels.
 * FilePath.ImagePath is the only value that is computed. It is built once, when FilePath is first
 * initialised, from whatever FileManager.getPathBasedOnAndroidVersion returns at that moment.
 * DialogUtils.getMasterKeyDialog compares the key the user types against MASTER_KEY_UAT.
 */
package com.fenvivio.odishaselffarmerregistration.utils;

import com.fenvivio.odishaselffarmerregistration.manager.FileManager;

import java.io.File;

public class Constants {

    /**
     * The master key dialog compares this with equals, case-sensitively, against the trimmed text
     * the user typed. A match is what makes that dialog store the entered flag in AppPreferences.
     */
    public static final String MASTER_KEY_UAT = "NeML#Uat";

    /**
     * The values run from 0 to 3 with no gaps, in the order basic, bank, land, variety.
     */
    public interface PageReference{
        int BASIC_DETAIL_PAGE = 0;
        int BANK_DETAIL_PAGE = 1;
        int LAND_DETAIL_PAGE = 2;
        int VARIETY_DETAIL_PAGE = 3;
    }

    public interface FilePath {
        /**
         * This concatenation runs once, at interface initialisation, not on every read. The result
         * ends with File.separator, so a file name can be appended to it directly.
         */
        String ImagePath = FileManager.getPathBasedOnAndroidVersion() + File.separator + "SFRegistration" + File.separator + "Images" + File.separator;
    }

    /**
     * Each prefix differs per detail type, so image files for basic, bank and land details can be
     * told apart by name before the separator and the .jpg extension.
     */
    public interface ImageTypePrefix {
        String FARMER_BASIC = "ID";
        String FARMER_BANK = "BD";
        String FARMER_LAND = "M";
        String SEPERATOR = "_";
        String EXTENTION = ".jpg";
    }

    public interface DropDownNames {
        String LANDTYPE = "LANDTYPE";
        String CASTE_CATEGORY = "CASTE_CATEGORY";
        String SEASONID = "SEASONID";
        String GENDER = "GENDER";
        String DOCTYPE = "OWNER_DOC_TYPE";
    }

    public interface UserType {
        String KEY_FPO = "FPO";
        String KEY_FARMER = "Farmer";
    }

    /**
     * There are two families of status strings: single capital letters and lower-case words.
     * Comparisons must use exactly the spelling and case defined here.
     */
    public interface FarmerSyncStatus {
        String KEY_Y = "Y";
        String KEY_N = "N";
        String KEY_P = "P";
        String KEY_A = "A";
        String KEY_R = "R";
        String KEY_SAVED ="saved";
        String KEY_COMPLETED ="completed";
        String KEY_SUBMITTED ="submitted";
    }

    public interface FarmerDetails {
        String BASIC = "Basic";
        String BANK = "Bank";
        String CROP = "Crop";
    }

    public interface IntentValues {
        String LOGIN = "LOGIN";
        String MENU = "MENU";
        String MODE_NEW = "mode_new";
        String MODE_VIEW_ONLY = "mode_view";
        String MODE_EDIT = "mode_edit";
    }


    public interface IntentKeys {
        String KEY_OBJECT = "_obj";
        String KEY_ORIGIN = "origin";
        String KEY_MODE = "mode";
    }


    public interface IntentKeysModels {
        String KEY_MODEL_FARMER = "KEY_MODEL_FARMER";
        String KEY_MODEL_FARMER_BASIC = "KEY_MODEL_FARMER_BASIC";
        String KEY_MODEL_FARMER_BANK = "KEY_MODEL_FARMER_BANK";
        String KEY_MODEL_FARMER_LAND = "KEY_MODEL_FARMER_LAND";
        String KEY_MODEL_FARMER_VARIETY = "KEY_MODEL_FARMER_VARIETY";
    }

    /**
     * The numbering skips 7. Each value is distinct.
     */
    public interface MENU_ITEM_SERIAL_NUMBER {
        int FARMER_REGISTRATION = 1;
        int VIEW_FARMER_REQUEST = 2;
        int MASTER_DOWNLOAD = 3;
        int DOWNLOAD_TRANSACTION = 4;
        int SETTINGS = 5;
        int SUPPORT = 6;
        int LOGOUT = 8;
        int EXIT = 9;
        int CAPTURE_LAND_IMAGE = 10;
        int CAPTURE_VERTICES = 11;

    }

    /**
     * These hot keys have the same shape as MASTER_KEY_UAT, but DialogUtils checks MASTER_KEY_UAT,
     * not these fields.
     */
    public interface AppConfig {
        String APP_NAME = "PV";
        String APP_LOGIN_CLIENT_NAME = "A";
        String APP_RYTPE = "UM";
        String APP_RTYPE_COMMODITY = "COM";
        String APP_UTILITY_NAME = "Quick Support - Team Viewer";
        String APP_UTILITY_PACKAGE = "com.teamviewer.quicksupport.market";
        String APP_UTILITY_SEARCH_PACKAGE = "com.teamviewer.quicksupport";
        String APP_UTILITY_LINK = "https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market&hl=en";
        String FEATURES = "What's New";
        String MASTER_HOT_KEY_UAT = "NeML#Uat";
        String MASTER_HOT_KEY_SIT = "NeML#Sit";
    }

    public interface SupportHeaderLabels {
        String HELP = "Help";
        String APPS = "Utility Apps";
    }


    public interface LabelValues {
        String APP_LOGS = "Logs";
        String APP_NAME = "SFRegistration";
    }

}
