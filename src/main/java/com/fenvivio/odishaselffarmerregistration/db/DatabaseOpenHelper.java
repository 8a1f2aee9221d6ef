/*
 * Creates and versions the app's local SQLite database: farmer registration, bank and land
 * records, plus lookup tables for states, districts, talukas, markets, drop-downs, commodities,
 * IFSC codes, villages and varieties. getInstance builds one helper and one writable database on
 * first use and returns that same database to every later caller. Opening it runs onCreate on a
 * fresh install, which builds every table at the current schema, or onUpgrade when the stored
 * version is older, which adds the columns that later versions introduced. Each statement is
 * wrapped on its own, so one failure is logged and the remaining statements still run.
 */
package com.fenvivio.odishaselffarmerregistration.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvivio.odishaselffarmerregistration.logs.Logger;

@SuppressWarnings("unused")
public class DatabaseOpenHelper extends SQLiteOpenHelper {

  /**
   * Both caches are static and are never reset in this class, so every caller shares one helper
   * and one database handle.
   */
  private static DatabaseOpenHelper _instance;
  private static SQLiteDatabase _database;

  private DatabaseOpenHelper(Context context) {
    // DATABASE_VERSION_3 is the target version; when the file on disk has a lower version,
    // SQLiteOpenHelper calls onUpgrade with that stored number.
    super(context, DatabaseTableHelper.DATABASE_NAME, null, DatabaseTableHelper.DATABASE_VERSION_3);
  }

  /**
   * Only the first call's context builds the helper, and later context arguments are ignored.
   * getWritableDatabase opens or creates the file and runs onCreate or onUpgrade as needed, so the
   * first call may do schema work and can throw if the file cannot be opened.
   */
  public static SQLiteDatabase getInstance(Context context) {
    if (_instance == null) {
      _instance = new DatabaseOpenHelper(context);
    }
    if (_database == null) {
      _database = _instance.getWritableDatabase();
    }
    return _database;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when no database file exists yet, so each CREATE already contains every column the
    // upgrade scripts add (localStateName, localDistrictName, localTalukaName, approverRemark,
    // village_code); IF NOT EXISTS keeps a repeated statement from failing.
    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS FarmerRegistration ( "
          + "UserID TEXT, "
          + "aadharNo TEXT, "
          + "mobileNo VARCHAR(15), "
          + "farmerName TEXT, "
          + "marketCode VARCHAR(5), "
          + "marketStateCode TEXT, "
          + "age INTEGER, "
          + "address TEXT, "
          + "dob TEXT, "
          + "panCardNo TEXT, "
          + "rationCardNo TEXT, "
          + "category TEXT, "
          + "village TEXT, "
          + "pincode VARCHAR(12), "
          + "farmerOperativeState TEXT, "
          + "farmerOperativeDistrict TEXT, "
          + "isAadharValid VARCHAR(1), "
          + "isCropValid VARCHAR(1), "
          + "isBankValid VARCHAR(1), "
          + "docType TEXT, "
          + "docNo TEXT, "
          + "semiMaskdocNo TEXT, "
          + "farmBasicDocPath TEXT, "
          + "isRegistration VARCHAR(1), "
          + "stateCode TEXT, "
          + "talukaCode TEXT, "
          + "talukaName TEXT, "
          + "districtCode TEXT, "
          + "gender VARCHAR(1), "
          + "farmerDocNoEnc TEXT, "
          + "farmerTacId TEXT, "
          + "createdDate TEXT, "
          + "createdBy TEXT, "
          + "reasonForChange TEXT, "
          + "approverRemark TEXT, "
          + "modifiedBy TEXT, "
          + "modifiedDate TEXT "
          + ")");
    } catch (Exception e) {
      // Logging instead of rethrowing lets the other tables still be created, but SQLiteOpenHelper
      // then records the new version anyway, so a table that failed here is not retried by
      // onUpgrade.
      Logger.log(e);
    }

    try {
      // No primary key or constraint is declared on any table in this helper, so duplicate rows
      // are accepted and callers decide how rows are matched, here by fields such as UserID,
      // farmerId, docNo or mobileNo.
      db.execSQL("CREATE TABLE IF NOT EXISTS FarmerBankDetails ( "
          + "UserID TEXT,"
          + "farmBankDocPath TEXT,"
          + "beneficiaryName TEXT,"
          + "bankAccNo TEXT,"
          + "ifscCode TEXT,"
          + "bankName TEXT,"
          + "branchCode TEXT,"
          + "modifiedDate TEXT,"
          + "createdDate TEXT,"
          + "modifiedBy TEXT,"
          + "createdBy TEXT,"
          + "farmerId TEXT,"
          + "docNo TEXT,"
          + "mobileNo TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      // Every land column is TEXT, including acre and the codes, so comparisons on them follow
      // SQLite text ordering unless a query casts them.
      db.execSQL("CREATE TABLE IF NOT EXISTS FarmerLandDetails ( "
          + "UserID TEXT,"
          + "farmerId TEXT,"
          + "mobileNo TEXT,"
          + "docNo TEXT,"
          + "commodityCode TEXT,"
          + "surveyNo TEXT,"
          + "acre TEXT,"
          + "seasonId TEXT,"
          + "marketCode TEXT,"
          + "createdBy TEXT,"
          + "modifiedBy TEXT,"
          + "cropCreatedDate TEXT,"
          + "districtCode TEXT,"
          + "talukaCode TEXT,"
          + "talukaName TEXT,"
          + "village TEXT,"
          + "village_code TEXT,"
          + "landUnit TEXT,"
          + "stateCode TEXT,"
          + "ownerDocNo TEXT,"
          + "ownerDocType TEXT,"
          + "ownerMobileNo TEXT,"
          + "ownerName TEXT,"
          + "isForestLand TEXT,"
          + "cropDoc TEXT,"
          + "landType TEXT,"
          + "khataNo TEXT,"
          + "varietyCode TEXT,"
          + "serialNo TEXT,"
          + "fileNo TEXT,"
          + "plotNo TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS StateMaster ( "
          + "stateCode TEXT, "
          + "stateName TEXT, "
          + "localStateName TEXT, "
          + "isCasteRequired TEXT, "
          + "docuploadapproval TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS MarketMaster ( "
          + "marketCode TEXT, "
          + "marketName TEXT, "
          + "marketStateCode TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS DropDownMaster ( "
          + "dropDownStatus TEXT, "
          + "dropDownType TEXT, "
          + "dropDownValue TEXT, "
          + "dropDownId TEXT, "
          + "dropDownName TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS StateDistrictMaster ( "
          + "districtCode TEXT, "
          + "districtName TEXT, "
          + "localDistrictName TEXT, "
          + "stateCode TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS StateDistrictTalukaMaster ( "
          + "districtCode TEXT, "
          + "pin TEXT, "
          + "stateCode TEXT, "
          + "talukaCode TEXT, "
          + "districtName TEXT, "
          + "stateName TEXT, "
          + "talukaName TEXT, "
          + "localTalukaName TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS CommodityGroupCodeMaster ( "
          + "commodityCode TEXT, "
          + "commodityGroupCode TEXT, "
          + "isCommodityMock TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS IFSCCodeMaster ( "
          + "ifscCode TEXT, "
          + "branchCode TEXT, "
          + "bankName TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS VillageMaster ( "
          + "villageName TEXT, "
          + "taluka TEXT"
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      // This table spells its key farmer_id, unlike the farmerId column in the other tables, so
      // queries against it must use this spelling.
      db.execSQL("CREATE TABLE IF NOT EXISTS LandImageDetails ( "
          + "farmer_id TEXT,"
          + "land_img_path TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS VerietyMaster ( "
          + "commodity TEXT,"
          + "commodityGrade TEXT,"
          + "commodityVariety TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS VarietyDetails ( "
          + "commodity TEXT,"
          + "commodityGrade TEXT,"
          + "commodityVariety TEXT,"
          + "farmTacId TEXT,"
          + "seasonId TEXT,"
          + "marketCode TEXT,"
          + "stateCode TEXT,"
          + "createdBy TEXT,"
          + "docNo TEXT,"
          + "capacity TEXT,"
          + "mobileNo TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

    try {
      db.execSQL("CREATE TABLE IF NOT EXISTS VerietyMaster ( "
          + "commodity TEXT,"
          + "commodityGrade TEXT,"
          + "commodityVariety TEXT "
          + ")");
    } catch (Exception e) {
      Logger.log(e);
    }

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Each script after oldVersion runs in turn, so a version 1 install also gets version 2's columns.
    switch (oldVersion) {
      // An oldVersion of 3 or any other value matches no case, so nothing runs.
      case DatabaseTableHelper.DATABASE_VERSION_1:
        runVersion2UpdateScript(db);
      case DatabaseTableHelper.DATABASE_VERSION_2:
        runVersion3UpdateScript(db);
        break;
    }
  }

  /**
   * Adds village_code for databases created at version 2 or earlier; if the column already exists,
   * the SQLException is logged and the upgrade still finishes.
   */
  private void runVersion3UpdateScript(SQLiteDatabase db) {
    try {
      db.execSQL("ALTER TABLE FarmerLandDetails ADD COLUMN village_code TEXT ");
    } catch (SQLException e) {
      Logger.log(e);
    }
  }

  /**
   * Each ALTER has its own try block, so a failure on one table, such as a column that already
   * exists, does not skip the other three additions.
   */
  private void runVersion2UpdateScript(SQLiteDatabase db) {
    try {
      db.execSQL("ALTER TABLE StateMaster ADD COLUMN localStateName TEXT ");
    } catch (SQLException e) {
      Logger.log(e);
    }

    try {
      db.execSQL("ALTER TABLE StateDistrictMaster ADD COLUMN localDistrictName TEXT ");
    } catch (SQLException e) {
      Logger.log(e);
    }

    try {
      db.execSQL("ALTER TABLE StateDistrictTalukaMaster ADD COLUMN localTalukaName TEXT ");
    } catch (SQLException e) {
      Logger.log(e);
    }

    try {
      db.execSQL("ALTER TABLE FarmerRegistration ADD COLUMN approverRemark TEXT ");
    } catch (SQLException e) {
      Logger.log(e);
    }
  }


}
