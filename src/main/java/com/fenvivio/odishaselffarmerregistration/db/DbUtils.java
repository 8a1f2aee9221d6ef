/*
 * Reads and writes the app's local SQLite tables for farmer registrations and for the master lists
 * behind its forms: states, districts, talukas, markets, drop-downs, commodity groups, varieties
 * and IFSC codes. Every method is static, and the Context it takes is used to reach the database
 * through DatabaseOpenHelper.getInstance (and AppPreferences in a few readers), so calls share
 * nothing but the stored rows. Most writers follow one pattern: fill ContentValues, ask the
 * private isExists helper whether a row matching the method's key columns is present, then update
 * those rows or insert a new one, logging any exception instead of passing it on. Farmer data is
 * split over FarmerRegistration, FarmerBankDetails, FarmerLandDetails and VarietyDetails, linked
 * by docNo and createdBy, and getFarmerEntireData joins the first three back into one ModelFarmer.
 * Readers walk a cursor from its first row and map columns by name into model objects or plain
 * strings.
 */
package com.fenvivio.odishaselffarmerregistration.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.models.ModelCommodityGroup;
import com.fenvivio.odishaselffarmerregistration.models.ModelDistrict;
import com.fenvivio.odishaselffarmerregistration.models.ModelDropDownMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBank;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerVariety;
import com.fenvivio.odishaselffarmerregistration.models.ModelIFSCMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelIFSCRequest;
import com.fenvivio.odishaselffarmerregistration.models.ModelLandImage;
import com.fenvivio.odishaselffarmerregistration.models.ModelLocation;
import com.fenvivio.odishaselffarmerregistration.models.ModelMarket;
import com.fenvivio.odishaselffarmerregistration.models.ModelMstrResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelPinRequest;
import com.fenvivio.odishaselffarmerregistration.models.ModelState;
import com.fenvivio.odishaselffarmerregistration.models.ModelTalukaMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelVariety;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Has no fields, so what one call sees from another is only what earlier calls wrote to the
 * tables; the order in which screens call these methods matters only through that stored data.
 */
public class DbUtils {

    /**
     * Answers whether any row of tableName has colName equal to valueToSearch by running a query
     * and checking the cursor's row count. colName is joined into the selection text, so it must
     * be a real column name, while the value is bound as an argument. Several matching rows still
     * give true, and a SQL NULL in the column never equals a bound value.
     */
    private static boolean isExists(SQLiteDatabase db, String tableName, String colName, String valueToSearch) {
        // Passing null as the column list selects every column, but only the row count is used
        // from the result.
        Cursor cursor = db.query(tableName, null, colName + "=?", new String[]{valueToSearch}, null, null, null);
        boolean isEntryExists = false;
        if (cursor != null) {
            isEntryExists = cursor.getCount() > 0;
            cursor.close();
        }
        return isEntryExists;
    }

    /**
     * Same check with a selection built by the caller: each ? in condition is filled in order from
     * valueToSearch, so the array must hold exactly one value per placeholder. Every upsert below
     * hands this check the identical condition and arguments it then gives to update, so the
     * update touches exactly the rows this check found.
     */
    private static boolean isExists(SQLiteDatabase db, String tableName, String condition, String[] valueToSearch) {
        Cursor cursor = db.query(tableName, null, condition, valueToSearch, null, null, null);
        boolean isEntryExists = false;
        if (cursor != null) {
            isEntryExists = cursor.getCount() > 0;
            cursor.close();
        }
        return isEntryExists;
    }

    /**
     * Builds the full ModelFarmer for one registration by running the bank and land readers on the
     * same basic record; each filters on that record's trimmed docNo together with its createdBy.
     * Neither reader returns null: with no matching rows the bank part is a fresh, unfilled
     * ModelFarmerBank and the land list is empty. VarietyDetails rows are not loaded here;
     * getVarietyDetailsOfParticularFarmer reads them on its own.
     */
    public static ModelFarmer getFarmerEntireData(Context context, ModelFarmerBasic modelFarmerBasic) {
        ModelFarmerBank modelFarmerBank = getBankDetailsOfParticularFarmer(context, modelFarmerBasic);
        ArrayList<ModelFarmerLand> landArrayList = getLandDetailsOfParticularFarmer(context, modelFarmerBasic);
        ModelFarmer modelFarmer = new ModelFarmer();
        modelFarmer.setModelFarmerBasic(modelFarmerBasic);
        modelFarmer.setModelFarmerBank(modelFarmerBank);
        modelFarmer.setModelLandDetailsArrayList(landArrayList);
        return modelFarmer;
    }


    /**
     * Lists the FarmerRegistration rows whose UserID equals the user ID kept in AppPreferences,
     * turned into text by String.valueOf. insertOrUpdateFarmerDetails fills UserID from createdBy,
     * so a registration shows up here only when its createdBy matches that stored ID. A failure
     * while reading is logged and ends the loop, leaving the rows collected up to then, and the
     * list is afterwards ordered by createdDate.
     */
    public static ArrayList<ModelFarmerBasic> getTotalFarmerRegistered(Context mContext) {

        AppPreferences appPreferences = new AppPreferences(mContext);
        ModelFarmerBasic modelFarmerBasic;
        ArrayList<ModelFarmerBasic> modelfarmerBasicsArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(mContext);
        try {
            String QUERY = "SELECT * FROM FarmerRegistration";
            QUERY = QUERY + " WHERE UserID=?";
            Logger.log(" getTotalFarmerRegistered " + QUERY);
            Cursor cursor = sqLiteDatabase.rawQuery("" + QUERY, new String[]{String.valueOf(appPreferences.getUserID())});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // moveToFirst runs only after the count check, so the do-while body never
                    // reads from an empty cursor; every reader in this class uses the same guard
                    // before its first getString.
                    cursor.moveToFirst();
                    do {
                        // Columns are found by name on each row; a name the table lacks makes
                        // getColumnIndex return -1, getString then throws, and the catch below
                        // logs it and stops reading further rows.
                        String aadharNo = cursor.getString(cursor.getColumnIndex("aadharNo"));
                        String mobileNo = cursor.getString(cursor.getColumnIndex("mobileNo"));
                        String farmerName = cursor.getString(cursor.getColumnIndex("farmerName"));
                        String marketCode = cursor.getString(cursor.getColumnIndex("marketCode"));
                        String marketStateCode = cursor.getString(cursor.getColumnIndex("marketStateCode"));
                        int age = cursor.getInt(cursor.getColumnIndex("age"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String dob = cursor.getString(cursor.getColumnIndex("dob"));
                        String panCardNo = cursor.getString(cursor.getColumnIndex("panCardNo"));
                        String rationCardNo = cursor.getString(cursor.getColumnIndex("rationCardNo"));
                        String category = cursor.getString(cursor.getColumnIndex("category"));
                        String village = cursor.getString(cursor.getColumnIndex("village"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pincode"));
                        String farmerOperativeState = cursor.getString(cursor.getColumnIndex("farmerOperativeState"));
                        String farmerOperativeDistrict = cursor.getString(cursor.getColumnIndex("farmerOperativeDistrict"));
                        String isAadharValid = cursor.getString(cursor.getColumnIndex("isAadharValid"));
                        String isCropValid = cursor.getString(cursor.getColumnIndex("isCropValid"));
                        String isBankValid = cursor.getString(cursor.getColumnIndex("isBankValid"));
                        String docType = cursor.getString(cursor.getColumnIndex("docType"));
                        String docNo = cursor.getString(cursor.getColumnIndex("docNo"));
                        String semiMaskdocNo = cursor.getString(cursor.getColumnIndex("semiMaskdocNo"));
                        String farmBasicDocPath = cursor.getString(cursor.getColumnIndex("farmBasicDocPath"));
                        String isRegistration = cursor.getString(cursor.getColumnIndex("isRegistration"));
                        String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                        String talukaCode = cursor.getString(cursor.getColumnIndex("talukaCode"));
                        String talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                        String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                        String gender = cursor.getString(cursor.getColumnIndex("gender"));
                        String farmerDocNoEnc = cursor.getString(cursor.getColumnIndex("farmerDocNoEnc"));
                        String farmerTacId = cursor.getString(cursor.getColumnIndex("farmerTacId"));
                        String createdDate = cursor.getString(cursor.getColumnIndex("createdDate"));
                        String createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                        String modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
                        String modifiedDate = cursor.getString(cursor.getColumnIndex("modifiedDate"));
                        String reasonForChange = cursor.getString(cursor.getColumnIndex("reasonForChange"));
                        String approverRemark = cursor.getString(cursor.getColumnIndex("approverRemark"));

                        // A new object is made for every row, so each list entry is independent;
                        // the bank reader, by contrast, fills a single object across all its rows.
                        modelFarmerBasic = new ModelFarmerBasic();
                        modelFarmerBasic.setAadharNo(aadharNo);
                        modelFarmerBasic.setMobileNo(mobileNo);
                        modelFarmerBasic.setFarmerName(farmerName);
                        modelFarmerBasic.setMarketCode(marketCode);
                        modelFarmerBasic.setMarketStateCode(marketStateCode);
                        modelFarmerBasic.setAge(age);
                        modelFarmerBasic.setAddress(address);
                        modelFarmerBasic.setDob(dob);
                        modelFarmerBasic.setPanCardNo(panCardNo);
                        modelFarmerBasic.setRationCardNo(rationCardNo);
                        modelFarmerBasic.setCategory(category);
                        modelFarmerBasic.setVillage(village);
                        modelFarmerBasic.setPincode(pincode);
                        modelFarmerBasic.setFarmerOperativeState(farmerOperativeState);
                        modelFarmerBasic.setFarmerOperativeDistrict(farmerOperativeDistrict);
                        modelFarmerBasic.setIsAadharValid(isAadharValid);
                        modelFarmerBasic.setIsCropValid(isCropValid);
                        modelFarmerBasic.setIsBankValid(isBankValid);
                        modelFarmerBasic.setDocType(docType);
                        modelFarmerBasic.setDocNo(docNo);
                        modelFarmerBasic.setFarmBasicDocPath(farmBasicDocPath);
                        modelFarmerBasic.setIsRegistration(isRegistration);
                        modelFarmerBasic.setStateCode(stateCode);
                        modelFarmerBasic.setTalukaCode(talukaCode);
                        modelFarmerBasic.setTalukaName(talukaName);
                        modelFarmerBasic.setDistrictCode(districtCode);
                        modelFarmerBasic.setGender(gender);
                        modelFarmerBasic.setFarmerDocNoEnc(farmerDocNoEnc);
                        modelFarmerBasic.setFarmerTacId(farmerTacId);
                        modelFarmerBasic.setCreatedDate(createdDate);
                        modelFarmerBasic.setCreatedBy(createdBy);
                        modelFarmerBasic.setModifiedBy(modifiedBy);
                        modelFarmerBasic.setModifiedDate(modifiedDate);
                        modelFarmerBasic.setReasonForChange(reasonForChange);
                        // The semiMaskdocNo column is carried in the model's mask field, the same
                        // pairing insertOrUpdateFarmerDetails uses when it writes getMaskDocNo
                        // into semiMaskdocNo.
                        modelFarmerBasic.setMaskDocNo(semiMaskdocNo);
                        modelFarmerBasic.setApproverRemark(approverRemark);
                        modelfarmerBasicsArrayList.add(modelFarmerBasic);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // The exception is only logged, so the caller receives a shorter or empty list and
            // cannot tell a read failure from a user with no registrations.
            Logger.log(e.toString());
        }

        try {
            // createdDate is written by Utils.getDate() as "dd-MM-yyyy HH:mm:ss". If any is null or
            // does not match that format, the comparator
            // throws and the outer catch swallows it. The list is then returned in whatever order
            // the sort had reached, and the newest-first reversal at the next step is skipped.
            Collections.sort(modelfarmerBasicsArrayList, new Comparator<ModelFarmerBasic>() {
                // Created once per sort and reused by every comparison inside that sort, so the
                // pattern has to match how createdDate is stored for the ordering to work.
                DateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                @Override
                public int compare(ModelFarmerBasic target, ModelFarmerBasic anotherTarget) {
                    try {
                        // Parses both createdDate strings into Date values and compares those
                        // instants, which puts the oldest registration first before the reversal
                        // that follows.
                        return f.parse(target.getCreatedDate()).compareTo(f.parse(anotherTarget.getCreatedDate()));
                    } catch (ParseException e) {
                        // Comparator.compare cannot declare a checked exception, so the
                        // ParseException is wrapped in an unchecked one; that ends the sort and
                        // carries the error out of Collections.sort.
                        throw new IllegalArgumentException(e);
                    }
                }

            });

            // newest first
            Collections.reverse(modelfarmerBasicsArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modelfarmerBasicsArrayList;
    }

    /**
     * Fetches FarmerBankDetails by the farmer's trimmed docNo together with createdBy. One
     * ModelFarmerBank instance receives the values of every matching row in turn, so when several
     * rows match, the last row the cursor returns supplies every field. With no match, or if docNo
     * is null and trim throws into the logged catch, the returned object is empty rather than
     * null.
     */
    public static ModelFarmerBank getBankDetailsOfParticularFarmer(Context mContext, ModelFarmerBasic modelFarmerBasic) {

        ModelFarmerBank modelFarmerBank = new ModelFarmerBank();
        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(mContext);
        try {
            String QUERY = "SELECT * FROM FarmerBankDetails";
            QUERY = QUERY + " where docNo =? AND createdBy =? ";
            // docNo is trimmed because the bank and land writers store it trimmed while
            // FarmerRegistration keeps it as given; a registration saved as " X " still finds its
            // child rows stored as "X".
            Cursor cursor = sqLiteDatabase.rawQuery(QUERY, new String[]{modelFarmerBasic.getDocNo().trim(),
                    modelFarmerBasic.getCreatedBy()});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String farmBankDocPath = cursor.getString(cursor.getColumnIndex("farmBankDocPath"));
                        String beneficiaryName = cursor.getString(cursor.getColumnIndex("beneficiaryName"));
                        String bankAccNo = cursor.getString(cursor.getColumnIndex("bankAccNo"));
                        String ifscCode = cursor.getString(cursor.getColumnIndex("ifscCode"));
                        String bankName = cursor.getString(cursor.getColumnIndex("bankName"));
                        String branchCode = cursor.getString(cursor.getColumnIndex("branchCode"));
                        String modifiedDate = cursor.getString(cursor.getColumnIndex("modifiedDate"));
                        String createdDate = cursor.getString(cursor.getColumnIndex("createdDate"));
                        String modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
                        String createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                        String farmerId = cursor.getString(cursor.getColumnIndex("farmerId"));
                        String docNo = cursor.getString(cursor.getColumnIndex("docNo"));
                        String mobileNo = cursor.getString(cursor.getColumnIndex("mobileNo"));

                        modelFarmerBank.setFarmBankDocPath(farmBankDocPath);
                        modelFarmerBank.setBeneficiaryName(beneficiaryName);
                        modelFarmerBank.setBankAccNo(bankAccNo);
                        modelFarmerBank.setIfscCode(ifscCode);
                        modelFarmerBank.setBankName(bankName);
                        modelFarmerBank.setBranchCode(branchCode);
                        modelFarmerBank.setModifiedDate(modifiedDate);
                        modelFarmerBank.setCreatedDate(createdDate);
                        modelFarmerBank.setModifiedBy(modifiedBy);
                        modelFarmerBank.setCreatedBy(createdBy);
                        modelFarmerBank.setFarmerId(farmerId);
                        modelFarmerBank.setDocNo(docNo);
                        modelFarmerBank.setMobileNo(mobileNo);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return modelFarmerBank;
    }

    /**
     * Returns one ModelFarmerLand per FarmerLandDetails row that has the farmer's trimmed docNo
     * and createdBy, in whatever order SQLite returns them, since the query has no ORDER BY. Owner
     * and forest fields are read only when the row's flags call for them, mirroring which columns
     * insertOrUpdateFarmerLandDetails writes.
     */
    public static ArrayList<ModelFarmerLand> getLandDetailsOfParticularFarmer(Context mContext, ModelFarmerBasic modelFarmerBasic) {

        ArrayList<ModelFarmerLand> farmerLandDetailsList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(mContext);
        try {
            String QUERY = "SELECT * FROM FarmerLandDetails";
            QUERY = QUERY + " where docNo =? AND createdBy =? ";
            Cursor cursor = sqLiteDatabase.rawQuery(QUERY, new String[]{modelFarmerBasic.getDocNo().trim(),
                    modelFarmerBasic.getCreatedBy()});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String farmerid = cursor.getString(cursor.getColumnIndex("farmerId"));
                        String mobileNo = cursor.getString(cursor.getColumnIndex("mobileNo"));
                        String docNo = cursor.getString(cursor.getColumnIndex("docNo"));
                        String commodityCode = cursor.getString(cursor.getColumnIndex("commodityCode"));
                        String surveyNo = cursor.getString(cursor.getColumnIndex("surveyNo"));
                        String acre = cursor.getString(cursor.getColumnIndex("acre"));
                        String seasonId = cursor.getString(cursor.getColumnIndex("seasonId"));
                        String marketCode = cursor.getString(cursor.getColumnIndex("marketCode"));
                        String createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                        String modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
                        String cropCreatedDate = cursor.getString(cursor.getColumnIndex("cropCreatedDate"));
                        String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                        String talukaCode = cursor.getString(cursor.getColumnIndex("talukaCode"));
                        String talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                        String village = cursor.getString(cursor.getColumnIndex("village"));
                        // The stored column is village_code while the model uses setVillageCode;
                        // the land writer puts the value back under the same column name.
                        String villageCode = cursor.getString(cursor.getColumnIndex("village_code"));
                        String landUnit = cursor.getString(cursor.getColumnIndex("landUnit"));
                        String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                        String isForestLand = cursor.getString(cursor.getColumnIndex("isForestLand"));
                        String cropDoc = cursor.getString(cursor.getColumnIndex("cropDoc"));
                        String landType = cursor.getString(cursor.getColumnIndex("landType"));
                        String khataNo = cursor.getString(cursor.getColumnIndex("khataNo"));
                        String varietyCode = cursor.getString(cursor.getColumnIndex("varietyCode"));

                        ModelFarmerLand modelFarmerLand = new ModelFarmerLand();
                        modelFarmerLand.setFarmerId(farmerid);
                        modelFarmerLand.setMobileNo(mobileNo);
                        modelFarmerLand.setDocNo(docNo);
                        modelFarmerLand.setCommodityCode(commodityCode);
                        modelFarmerLand.setSurveyNo(surveyNo);
                        modelFarmerLand.setAcre(acre);
                        modelFarmerLand.setSeasonId(seasonId);
                        modelFarmerLand.setMarketCode(marketCode);
                        modelFarmerLand.setCreatedBy(createdBy);
                        modelFarmerLand.setModifiedBy(modifiedBy);
                        modelFarmerLand.setCropCreatedDate(cropCreatedDate);
                        modelFarmerLand.setDistrictCode(districtCode);
                        modelFarmerLand.setTalukaName(talukaName);
                        modelFarmerLand.setTalukaCode(talukaCode);
                        modelFarmerLand.setVillageName(village);
                        modelFarmerLand.setVillageCode(villageCode);
                        modelFarmerLand.setLandUnit(landUnit);
                        modelFarmerLand.setStateCode(stateCode);
                        modelFarmerLand.setCropDoc(cropDoc);
                        modelFarmerLand.setIsForestLand(isForestLand);
                        modelFarmerLand.setLandType(landType);
                        modelFarmerLand.setKhata_no(khataNo);
                        modelFarmerLand.setVarietyCode(varietyCode);
                        // Only rows whose landType equals "R" in any case carry owner document
                        // number, type and name; for other types these model fields stay unset. A
                        // NULL landType makes equalsIgnoreCase throw, which the catch logs, and
                        // the list then holds only the rows added before that one.
                        if (landType.equalsIgnoreCase("R")) {
                            String fcDocNo = cursor.getString(cursor.getColumnIndex("ownerDocNo"));
                            String fcDocType = cursor.getString(cursor.getColumnIndex("ownerDocType"));
                            String fcUserName = cursor.getString(cursor.getColumnIndex("ownerName"));
                            modelFarmerLand.setFcOwnerDocNo(fcDocNo);
                            modelFarmerLand.setFcOwnerDocType(fcDocType);
                            modelFarmerLand.setFcOwnerName(fcUserName);
                        }
                        // Serial, plot and file numbers are read only when isForestLand is "Y" in
                        // any case; a NULL flag throws the same way a NULL landType does, ending
                        // the loop at that row.
                        if (isForestLand.equalsIgnoreCase("Y")) {
                            String serialNo = cursor.getString(cursor.getColumnIndex("serialNo"));
                            String plotNo = cursor.getString(cursor.getColumnIndex("plotNo"));
                            String fileNo = cursor.getString(cursor.getColumnIndex("fileNo"));
                            modelFarmerLand.setSerialNo(serialNo);
                            modelFarmerLand.setPlotNo(plotNo);
                            modelFarmerLand.setFileNo(fileNo);
                        }
                        farmerLandDetailsList.add(modelFarmerLand);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return farmerLandDetailsList;
    }

    /**
     * Reads VarietyDetails rows with the farmer's trimmed docNo and createdBy into a fresh list,
     * one model per row. A read failure, including a null docNo, is logged and yields whatever
     * rows were collected before it.
     */
    public static ArrayList<ModelFarmerVariety> getVarietyDetailsOfParticularFarmer(Context mContext, ModelFarmerBasic modelFarmerBasic) {

        ArrayList<ModelFarmerVariety> varietyDetailsList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(mContext);
        try {
            String QUERY = "SELECT * FROM VarietyDetails";
            QUERY = QUERY + " where docNo =? AND createdBy =? ";
            Cursor cursor = sqLiteDatabase.rawQuery(QUERY, new String[]{modelFarmerBasic.getDocNo().trim(),
                    modelFarmerBasic.getCreatedBy()});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String commodity = cursor.getString(cursor.getColumnIndex("commodity"));
                        String commodityGrade = cursor.getString(cursor.getColumnIndex("commodityGrade"));
                        String commodityVariety = cursor.getString(cursor.getColumnIndex("commodityVariety"));
                        String farmTacId = cursor.getString(cursor.getColumnIndex("farmTacId"));
                        String seasonId = cursor.getString(cursor.getColumnIndex("seasonId"));
                        String marketCode = cursor.getString(cursor.getColumnIndex("marketCode"));
                        String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                        String createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                        String docNo = cursor.getString(cursor.getColumnIndex("docNo"));
                        String capacity = cursor.getString(cursor.getColumnIndex("capacity"));
                        String mobileNo = cursor.getString(cursor.getColumnIndex("mobileNo"));

                        ModelFarmerVariety modelFarmerVariety = new ModelFarmerVariety();
                        modelFarmerVariety.setCommodity(commodity);
                        modelFarmerVariety.setCommodityGrade(commodityGrade);
                        modelFarmerVariety.setCommodityVariety(commodityVariety);
                        modelFarmerVariety.setFarmTacId(farmTacId);
                        modelFarmerVariety.setSeasonId(seasonId);
                        modelFarmerVariety.setMarketCode(marketCode);
                        modelFarmerVariety.setStateCode(stateCode);
                        modelFarmerVariety.setCreatedBy(createdBy);
                        modelFarmerVariety.setDocNo(docNo);
                        modelFarmerVariety.setCapacity(capacity);
                        modelFarmerVariety.setMobileNo(mobileNo);
                        varietyDetailsList.add(modelFarmerVariety);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return varietyDetailsList;
    }

    /**
     * Saves a whole ModelFarmer in three stages: each land row not marked for deletion, then the
     * basic registration, then the bank details. Every stage is a separate write with its own
     * catch and no transaction around them, so one failing write leaves the others stored. A null
     * land list makes the for-each throw before anything is written, and that exception reaches
     * the caller.
     */
    public static void insertOtUpdateFarmerData(Context context, ModelFarmer mModelFarmer) {
        for (ModelFarmerLand modelFarmerLand : mModelFarmer.getModelLandDetailsArrayList()) {
            // A land row is saved when isDelete is null, empty, or anything but "Y" ignoring case:
            // "N" and "" are saved, "y" is skipped. Skipped rows are not deleted here;
            // removeLandRecord is the method that removes a stored land row.
            if (TextUtils.isEmpty(modelFarmerLand.getIsDelete()) || !modelFarmerLand.getIsDelete().equalsIgnoreCase("Y")) {
                insertOrUpdateFarmerLandDetails(context, modelFarmerLand);
            }
        }
        ModelFarmerBasic modelFarmerBasic = mModelFarmer.getModelFarmerBasic();
        ModelFarmerBank modelFarmerBank = mModelFarmer.getModelFarmerBank();


        insertOrUpdateFarmerDetails(context, modelFarmerBasic);
        insertOrUpdateFarmerBankDetails(context, modelFarmerBank);

    }


    /**
     * Upserts one FarmerRegistration row keyed on docNo exactly as given, with no trimming. UserID
     * is taken from createdBy, the column getTotalFarmerRegistered filters on. When a row with
     * that docNo exists, every listed column is overwritten with the model's values, createdDate
     * and createdBy included, and all rows sharing the docNo receive the same values. Exceptions
     * are logged and not rethrown.
     */
    public static void insertOrUpdateFarmerDetails(Context mContext, ModelFarmerBasic modelFarmerBasic) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(mContext);
            ContentValues cv = new ContentValues();
            cv.put("UserID", modelFarmerBasic.getCreatedBy());
            cv.put("aadharNo", modelFarmerBasic.getAadharNo());
            cv.put("mobileNo", modelFarmerBasic.getMobileNo());
            cv.put("farmerName", modelFarmerBasic.getFarmerName());
            cv.put("marketCode", modelFarmerBasic.getMarketCode());
            cv.put("marketStateCode", modelFarmerBasic.getMarketStateCode());
            cv.put("age", modelFarmerBasic.getAge());
            cv.put("address", modelFarmerBasic.getAddress());
            cv.put("dob", modelFarmerBasic.getDob());
            cv.put("panCardNo", modelFarmerBasic.getPanCardNo());
            cv.put("rationCardNo", modelFarmerBasic.getRationCardNo());
            cv.put("category", modelFarmerBasic.getCategory());
            cv.put("village", modelFarmerBasic.getVillage());
            cv.put("pincode", modelFarmerBasic.getPincode());
            cv.put("farmerOperativeState", modelFarmerBasic.getFarmerOperativeState());
            cv.put("farmerOperativeDistrict", modelFarmerBasic.getFarmerOperativeDistrict());
            cv.put("isAadharValid", modelFarmerBasic.getIsAadharValid());
            cv.put("isCropValid", modelFarmerBasic.getIsCropValid());
            cv.put("isBankValid", modelFarmerBasic.getIsBankValid());
            cv.put("docType", modelFarmerBasic.getDocType());
            cv.put("docNo", modelFarmerBasic.getDocNo());
            // getMaskDocNo goes into semiMaskdocNo, the column getHasedDocNo searches and
            // getTotalFarmerRegistered reads back into the model.
            cv.put("semiMaskdocNo", modelFarmerBasic.getMaskDocNo());
            cv.put("farmBasicDocPath", modelFarmerBasic.getFarmBasicDocPath());
            cv.put("isRegistration", modelFarmerBasic.getIsRegistration());
            cv.put("stateCode", modelFarmerBasic.getStateCode());
            cv.put("talukaCode", modelFarmerBasic.getTalukaCode());
            cv.put("talukaName", modelFarmerBasic.getTalukaName());
            cv.put("districtCode", modelFarmerBasic.getDistrictCode());
            cv.put("gender", modelFarmerBasic.getGender());
            cv.put("farmerDocNoEnc", modelFarmerBasic.getFarmerDocNoEnc());
            cv.put("farmerTacId", modelFarmerBasic.getFarmerTacId());
            cv.put("createdDate", modelFarmerBasic.getCreatedDate());
            cv.put("reasonForChange", modelFarmerBasic.getReasonForChange());
            cv.put("createdBy", modelFarmerBasic.getCreatedBy());
            cv.put("modifiedBy", modelFarmerBasic.getModifiedBy());
            cv.put("modifiedDate", modelFarmerBasic.getModifiedDate());

            // approverRemark is put only when non-empty, so an update with an empty remark keeps
            // whatever remark the row already had, and an insert leaves that column to the table's
            // default.
            if (!TextUtils.isEmpty(modelFarmerBasic.getApproverRemark()))
                cv.put("approverRemark", modelFarmerBasic.getApproverRemark());

            String WHERE_CONDITION = "docNo=? ";
            if (isExists(sqLiteDatabase, "FarmerRegistration", WHERE_CONDITION,
                    new String[]{modelFarmerBasic.getDocNo()})) {
                sqLiteDatabase.update("FarmerRegistration", cv, WHERE_CONDITION,
                        new String[]{modelFarmerBasic.getDocNo()});
            } else {
                sqLiteDatabase.insert("FarmerRegistration", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Upserts the FarmerBankDetails row for a trimmed docNo. The key is docNo alone, so saving
     * bank details for the same docNo under another createdBy rewrites the existing row, createdBy
     * included, and this method never adds a second row for a docNo already present. A null docNo
     * makes trim throw; the exception is only logged and nothing is written.
     */
    public static void insertOrUpdateFarmerBankDetails(Context context, ModelFarmerBank modelFarmerBank) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("UserID", modelFarmerBank.getCreatedBy());
            cv.put("farmBankDocPath", modelFarmerBank.getFarmBankDocPath());
            cv.put("beneficiaryName", modelFarmerBank.getBeneficiaryName());
            cv.put("bankAccNo", modelFarmerBank.getBankAccNo());
            cv.put("ifscCode", modelFarmerBank.getIfscCode());
            cv.put("bankName", modelFarmerBank.getBankName());
            cv.put("branchCode", modelFarmerBank.getBranchCode());
            cv.put("modifiedDate", modelFarmerBank.getModifiedDate());
            cv.put("createdDate", modelFarmerBank.getCreatedDate());
            cv.put("modifiedBy", modelFarmerBank.getModifiedBy());
            cv.put("createdBy", modelFarmerBank.getCreatedBy());
            cv.put("farmerId", modelFarmerBank.getFarmerId());
            cv.put("docNo", modelFarmerBank.getDocNo().trim());
            cv.put("mobileNo", modelFarmerBank.getMobileNo());
            String WHERE_CONDITION = " docNo=?  ";
            if (isExists(sqLiteDatabase, "FarmerBankDetails", WHERE_CONDITION,
                    new String[]{modelFarmerBank.getDocNo().trim()})) {
                sqLiteDatabase.update("FarmerBankDetails", cv, WHERE_CONDITION,
                        new String[]{modelFarmerBank.getDocNo().trim()});
            } else {
                sqLiteDatabase.insert("FarmerBankDetails", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Upserts a FarmerLandDetails row keyed on trimmed docNo, surveyNo and khataNo together: two
     * parcels of one farmer with the same surveyNo but different khataNo become two rows, while
     * saving the same three values again updates the first. UserID again comes from createdBy.
     * Exceptions are logged and not rethrown.
     */
    public static void insertOrUpdateFarmerLandDetails(Context context, ModelFarmerLand modelFarmerLand) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("UserID", modelFarmerLand.getCreatedBy());
            cv.put("farmerId", modelFarmerLand.getFarmerId());
            cv.put("mobileNo", modelFarmerLand.getMobileNo());
            cv.put("docNo", modelFarmerLand.getDocNo().trim());
            cv.put("commodityCode", modelFarmerLand.getCommodityCode());
            cv.put("surveyNo", modelFarmerLand.getSurveyNo());
            cv.put("acre", modelFarmerLand.getAcre());
            cv.put("seasonId", modelFarmerLand.getSeasonId());
            cv.put("createdBy", modelFarmerLand.getCreatedBy());
            cv.put("modifiedBy", modelFarmerLand.getModifiedBy());
            cv.put("cropCreatedDate", modelFarmerLand.getCropCreatedDate());
            cv.put("districtCode", modelFarmerLand.getDistrictCode());
            cv.put("talukaCode", modelFarmerLand.getTalukaCode());
            cv.put("talukaName", modelFarmerLand.getTalukaName());
            cv.put("village", modelFarmerLand.getVillageName());
            cv.put("village_code", modelFarmerLand.getVillageCode());
            cv.put("landUnit", modelFarmerLand.getLandUnit());
            cv.put("stateCode", modelFarmerLand.getStateCode());
            cv.put("cropDoc", modelFarmerLand.getCropDoc());
            cv.put("isForestLand", modelFarmerLand.getIsForestLand());
            cv.put("landType", modelFarmerLand.getLandType());
            cv.put("khataNo", modelFarmerLand.getKhata_no());
            cv.put("varietyCode", modelFarmerLand.getVarietyCode());
            // Owner columns are put only for landType "R"; for any other type they are absent from
            // the values, so an update keeps whatever those columns held before. A null landType
            // or isForestLand throws at these checks and the row is not saved.
            if (modelFarmerLand.getLandType().equalsIgnoreCase("R")) {
                cv.put("ownerDocNo", modelFarmerLand.getFcOwnerDocNo());
                cv.put("ownerDocType", modelFarmerLand.getFcOwnerDocType());
                cv.put("ownerName", modelFarmerLand.getFcOwnerName());
            }
            // Forest columns follow the same rule, added only when isForestLand is "Y" in any case
            // and otherwise left as stored.
            if (modelFarmerLand.getIsForestLand().equalsIgnoreCase("Y")) {
                cv.put("serialNo", modelFarmerLand.getSerialNo());
                cv.put("fileNo", modelFarmerLand.getFileNo());
                cv.put("plotNo", modelFarmerLand.getPlotNo());
            }

            // Same condition and argument order as removeLandRecord, so a row saved here is
            // exactly the row that method deletes.
            String WHERE_CONDITION = " docNo=?  AND surveyNo=? AND khataNo=?  ";
            if (isExists(sqLiteDatabase, "FarmerLandDetails", WHERE_CONDITION,
                    new String[]{modelFarmerLand.getDocNo().trim(), modelFarmerLand.getSurveyNo(), modelFarmerLand.getKhata_no()})) {
                sqLiteDatabase.update("FarmerLandDetails", cv, WHERE_CONDITION,
                        new String[]{modelFarmerLand.getDocNo().trim(), modelFarmerLand.getSurveyNo(), modelFarmerLand.getKhata_no()});
            } else {
                sqLiteDatabase.insert("FarmerLandDetails", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Upserts a VarietyDetails row identified by commodityGrade, commodityVariety and docNo, with
     * docNo used untrimmed. commodity is not part of the condition, so two entries that differ
     * only in commodity share one key and the second overwrites the first. No UserID column is
     * written by this method.
     */
    public static void insertOrUpdateFarmerVarietyData(Context context, ModelFarmerVariety modelFarmerVariety) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("commodity", modelFarmerVariety.getCommodity());
            cv.put("commodityGrade", modelFarmerVariety.getCommodityGrade());
            cv.put("commodityVariety", modelFarmerVariety.getCommodityVariety());
            cv.put("farmTacId", modelFarmerVariety.getFarmTacId());
            cv.put("docNo", modelFarmerVariety.getDocNo());
            cv.put("seasonId", modelFarmerVariety.getSeasonId());
            cv.put("marketCode", modelFarmerVariety.getMarketCode());
            cv.put("mobileNo", modelFarmerVariety.getMobileNo());
            cv.put("stateCode", modelFarmerVariety.getStateCode());
            cv.put("capacity", modelFarmerVariety.getCapacity());

            cv.put("createdBy", modelFarmerVariety.getCreatedBy());
            String WHERE_CONDITION = " commodityGrade=?  AND commodityVariety=?  AND docNo=? ";
            if (isExists(sqLiteDatabase, "VarietyDetails", WHERE_CONDITION,
                    new String[]{modelFarmerVariety.getCommodityGrade(),
                            modelFarmerVariety.getCommodityVariety(), modelFarmerVariety.getDocNo()})) {
                sqLiteDatabase.update("VarietyDetails", cv, WHERE_CONDITION,
                        new String[]{modelFarmerVariety.getCommodityGrade(),
                                modelFarmerVariety.getCommodityVariety(), modelFarmerVariety.getDocNo()});
            } else {
                sqLiteDatabase.insert("VarietyDetails", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Upserts a StateMaster row matched on both stateName and stateCode; a new name arriving for
     * an existing code matches nothing and is inserted as an extra row carrying that code. Every
     * exception inside is caught and logged, so the declared ParseException never reaches the
     * caller.
     */
    public static void insertOrUpdateStateMaster(Context context, ModelState modelState) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("stateName", modelState.getStateName());
            cv.put("localStateName", modelState.getLocalStateName());
            cv.put("stateCode", modelState.getStateCode());
            // The model's document-upload flag is stored as docuploadapproval and its caste flag
            // as isCasteRequired; getStateList and getImageMandatoryStatusFromState read those
            // column names back.
            cv.put("docuploadapproval", modelState.getDocUploadReq());
            cv.put("isCasteRequired", modelState.getIsCasteReq());

            if (isExists(sqLiteDatabase, "StateMaster", "stateName=? AND stateCode=?",
                    new String[]{modelState.getStateName(), modelState.getStateCode()})) {
                sqLiteDatabase.update("StateMaster", cv, "stateName=? AND stateCode=?",
                        new String[]{modelState.getStateName(), modelState.getStateCode()});
            } else {
                sqLiteDatabase.insert("StateMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Matches StateDistrictMaster on stateCode, districtName and districtCode together, so a
     * district is updated in place only when all three equal what is stored and is inserted
     * otherwise. getDistrictList, getAutoDistrict, getDistrictByState and the district-name
     * lookups read the rows written here.
     */
    public static void insertOrUpdateStateDistrictMaster(Context context, ModelDistrict modelState) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("stateCode", modelState.getStateCode());
            cv.put("districtName", modelState.getDistrictName());
            cv.put("localDistrictName", modelState.getLocalDistrictName());
            cv.put("districtCode", modelState.getDistrictCode());

            if (isExists(sqLiteDatabase, "StateDistrictMaster", "stateCode=? AND districtName=? AND districtCode=?",
                    new String[]{modelState.getStateCode(), modelState.getDistrictName(),
                            modelState.getDistrictCode()})) {
                sqLiteDatabase.update("StateDistrictMaster", cv,
                        "stateCode=? AND districtName=? AND districtCode=?",
                        new String[]{modelState.getStateCode(), modelState.getDistrictName(), modelState.getDistrictCode()});
            } else {
                sqLiteDatabase.insert("StateDistrictMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Matches StateDistrictTalukaMaster rows on talukaName and talukaCode only, so rows with the
     * same name and code under different districts are all updated together with this model's
     * state and district. This writer fills localTalukaName, which the individual variant below
     * leaves out.
     */
    public static void insertOrUpdateStateDistrictTalukaMaster(Context context, ModelTalukaMstr modelTalukaMstr) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("stateCode", modelTalukaMstr.getStateCode());
            cv.put("stateName", modelTalukaMstr.getStateName());
            cv.put("districtCode", modelTalukaMstr.getDistrictCode());
            cv.put("districtName", modelTalukaMstr.getDistrictName());
            cv.put("talukaCode", modelTalukaMstr.getTalukaCode());
            cv.put("talukaName", modelTalukaMstr.getTalukaName());
            cv.put("localTalukaName", modelTalukaMstr.getLocalTalukaName());
            cv.put("pin", modelTalukaMstr.getPin());

            if (isExists(sqLiteDatabase, "StateDistrictTalukaMaster", "talukaName=? AND talukaCode=?",
                    new String[]{modelTalukaMstr.getTalukaName(), modelTalukaMstr.getTalukaCode()})) {
                sqLiteDatabase.update("StateDistrictTalukaMaster", cv, "talukaName=? AND talukaCode=?",
                        new String[]{modelTalukaMstr.getTalukaName(), modelTalukaMstr.getTalukaCode()});
            } else {
                sqLiteDatabase.insert("StateDistrictTalukaMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Writes the same table from a pin lookup request, matched more narrowly on stateCode,
     * districtCode, talukaName and talukaCode, storing getPincode under pin. localTalukaName is
     * not among the values, so an update keeps the one already stored and an insert leaves it to
     * the table's default.
     */
    public static void insertOrUpdateStateDistrictTalukaIndividualMaster(Context context, ModelPinRequest modelTalukaMstr) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("stateCode", modelTalukaMstr.getStateCode());
            cv.put("districtCode", modelTalukaMstr.getDistrictCode());
            cv.put("talukaCode", modelTalukaMstr.getTalukaCode());
            cv.put("talukaName", modelTalukaMstr.getTalukaName());
            cv.put("pin", modelTalukaMstr.getPincode());
            cv.put("districtName", modelTalukaMstr.getDistrictName());
            cv.put("stateName", modelTalukaMstr.getStateName());

            if (isExists(sqLiteDatabase, "StateDistrictTalukaMaster",
                    "stateCode=? AND districtCode=? AND talukaName=? AND talukaCode=?",
                    new String[]{modelTalukaMstr.getStateCode(), modelTalukaMstr.getDistrictCode(), modelTalukaMstr.getTalukaName(),
                            modelTalukaMstr.getTalukaCode()})) {
                sqLiteDatabase.update("StateDistrictTalukaMaster", cv,
                        "stateCode=? AND districtCode=? AND talukaName=? AND talukaCode=?",
                        new String[]{modelTalukaMstr.getStateCode(), modelTalukaMstr.getDistrictCode(), modelTalukaMstr.getTalukaName(), modelTalukaMstr.getTalukaCode()});
            } else {
                sqLiteDatabase.insert("StateDistrictTalukaMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Keyed on commodityCode with commodityGroupCode; isCommodityMock is stored alongside and is
     * the value getCommodityNameList filters on.
     */
    public static void insertOrUpdateCommodityGroupCodeMaster(Context context, ModelCommodityGroup modelCommodityGroup) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("commodityCode", modelCommodityGroup.getCommodityCode());
            cv.put("commodityGroupCode", modelCommodityGroup.getCommodityGroupCode());
            cv.put("isCommodityMock", modelCommodityGroup.getIsCommodityMock());

            if (isExists(sqLiteDatabase, "CommodityGroupCodeMaster",
                    "commodityCode=? AND commodityGroupCode=?",
                    new String[]{modelCommodityGroup.getCommodityCode(), modelCommodityGroup.getCommodityGroupCode()})) {
                sqLiteDatabase.update("CommodityGroupCodeMaster", cv,
                        "commodityCode=? AND commodityGroupCode=?",
                        new String[]{modelCommodityGroup.getCommodityCode(), modelCommodityGroup.getCommodityGroupCode()});
            } else {
                sqLiteDatabase.insert("CommodityGroupCodeMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Keyed on dropDownId together with dropDownName, so one id may be stored under several names;
     * lookups by id alone, such as getDropDownNameFromCode and getDropDownCodeList, then see all
     * of those rows.
     */
    public static void insertOrUpdateDropDownMaster(Context context, ModelDropDownMstr modelDropDownMstr) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("dropDownId", modelDropDownMstr.getDropDownId());
            cv.put("dropDownName", modelDropDownMstr.getDropDownName());
            cv.put("dropDownType", modelDropDownMstr.getDropDownType());
            cv.put("dropDownValue", modelDropDownMstr.getDropDownValue());
            cv.put("dropDownStatus", modelDropDownMstr.getDropDownStatus());

            if (isExists(sqLiteDatabase, "DropDownMaster",
                    "dropDownId=? AND dropDownName=?",
                    new String[]{modelDropDownMstr.getDropDownId(), modelDropDownMstr.getDropDownName()})) {
                sqLiteDatabase.update("DropDownMaster", cv,
                        "dropDownId=? AND dropDownName=?",
                        new String[]{modelDropDownMstr.getDropDownId(), modelDropDownMstr.getDropDownName()});
            } else {
                sqLiteDatabase.insert("DropDownMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * VerietyMaster rows are matched on all three of their columns, so a match is an identical row
     * and the update writes back the same values; in effect only new combinations add rows.
     */
    public static void insertOrUpdateVarietyMaster(Context context, ModelVariety modelVariety) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("commodity", modelVariety.getCommodity());
            cv.put("commodityGrade", modelVariety.getCommodityGrade());
            cv.put("commodityVariety", modelVariety.getCommodityVariety());

            if (isExists(sqLiteDatabase, "VerietyMaster",
                    "commodity=? AND commodityGrade=? AND commodityVariety=?",
                    new String[]{modelVariety.getCommodity(), modelVariety.getCommodityGrade(), modelVariety.getCommodityVariety()})) {
                sqLiteDatabase.update("VerietyMaster", cv,
                        "commodity=? AND commodityGrade=? AND commodityVariety=?",
                        new String[]{modelVariety.getCommodity(), modelVariety.getCommodityGrade(), modelVariety.getCommodityVariety()});
            } else {
                sqLiteDatabase.insert("VerietyMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Keyed on marketCode alone; the model's description is stored as marketName and its state as
     * marketStateCode, the names the market lookups below read.
     */
    public static void insertOrUpdateMarketMaster(Context context, ModelMarket modelMarket) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("marketCode", modelMarket.getMarketCode());
            cv.put("marketName", modelMarket.getMarketDescription());
            cv.put("marketStateCode", modelMarket.getMarketState());

            if (isExists(sqLiteDatabase, "MarketMaster",
                    "marketCode=?", new String[]{modelMarket.getMarketCode()})) {
                sqLiteDatabase.update("MarketMaster", cv,
                        "marketCode=?", new String[]{modelMarket.getMarketCode()});
            } else {
                sqLiteDatabase.insert("MarketMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Appends a LandImageDetails row on every call with no existence check, so saving the same
     * farmer_id and image path twice stores two rows. Errors are logged and not rethrown.
     */
    public static void insertOrUpdateLandImageDetails(Context context, ModelLandImage modelFarmerLand) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("farmer_id", modelFarmerLand.getFarmer_id());
            cv.put("land_img_path", modelFarmerLand.getLand_img_path());
            sqLiteDatabase.insert("LandImageDetails", null, cv);

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Returns every StateMaster row ordered by stateName. DISTINCT over * removes only rows
     * identical in every column. Unlike the farmer readers this method has no try/catch, so a
     * database error reaches the caller, as it does in the other master-list readers below.
     */
    public static ArrayList<ModelState> getStateList(Context context) {
        ArrayList<ModelState> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from StateMaster ORDER BY stateName";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String stateName = cursor.getString(cursor.getColumnIndex("stateName"));
                    String localStateName = cursor.getString(cursor.getColumnIndex("localStateName"));
                    String isCasteReq = cursor.getString(cursor.getColumnIndex("isCasteRequired"));
                    String imageReq = cursor.getString(cursor.getColumnIndex("docuploadapproval"));

                    // The constructor takes the code, name, local name, caste flag and then the
                    // docuploadapproval value, in that order.
                    list.add(new ModelState(stateCode, stateName, localStateName, isCasteReq, imageReq));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the districts of every state ordered by districtName, with no state filter;
     * getDistrictByState gives one state's list instead.
     */
    public static ArrayList<ModelDistrict> getDistrictList(Context context) {
        ArrayList<ModelDistrict> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from StateDistrictMaster ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
                    String localDistrictName = cursor.getString(cursor.getColumnIndex("localDistrictName"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));

                    // ModelDistrict takes districtCode before districtName, which differs from the
                    // order the columns are read above.
                    list.add(new ModelDistrict(stateCode, districtCode, districtName, localDistrictName));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every StateDistrictTalukaMaster row ordered by talukaName; localTalukaName comes
     * back NULL for rows written by the individual pin writer, which does not fill it.
     */
    public static ArrayList<ModelTalukaMstr> getTalukasList(Context context) {
        ArrayList<ModelTalukaMstr> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from StateDistrictTalukaMaster ORDER BY talukaName";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                    String talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                    String localTalukaName = cursor.getString(cursor.getColumnIndex("localTalukaName"));
                    String talukaCode = cursor.getString(cursor.getColumnIndex("talukaCode"));
                    String pin = cursor.getString(cursor.getColumnIndex("pin"));

                    list.add(new ModelTalukaMstr(stateCode, districtCode, talukaCode, talukaName, localTalukaName, pin));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns rows from all drop-downs at once, ordered by display value across every
     * dropDownName; getDropDownNameList narrows the list to one name.
     */
    public static ArrayList<ModelDropDownMstr> getDropDownList(Context context) {
        ArrayList<ModelDropDownMstr> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from DropDownMaster ORDER BY dropDownValue";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String dropDownName = cursor.getString(cursor.getColumnIndex("dropDownName"));
                    String dropDownStatus = cursor.getString(cursor.getColumnIndex("dropDownStatus"));
                    String dropDownType = cursor.getString(cursor.getColumnIndex("dropDownType"));
                    String dropDownValue = cursor.getString(cursor.getColumnIndex("dropDownValue"));
                    String dropDownId = cursor.getString(cursor.getColumnIndex("dropDownId"));

                    list.add(new ModelDropDownMstr(dropDownId, dropDownName, dropDownType, dropDownValue, dropDownStatus));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Reads VerietyMaster into ModelVariety objects; the query has no ORDER BY, so rows arrive in
     * the order SQLite returns them.
     */
    public static ArrayList<ModelVariety> getVarietyList(Context context) {
        ArrayList<ModelVariety> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from VerietyMaster";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String commodity = cursor.getString(cursor.getColumnIndex("commodity"));
                    String commodityGrade = cursor.getString(cursor.getColumnIndex("commodityGrade"));
                    String commodityVariety = cursor.getString(cursor.getColumnIndex("commodityVariety"));

                    list.add(new ModelVariety(commodity, commodityGrade, commodityVariety));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Same query as getVarietyList, differing only in building ModelFarmerVariety objects through
     * their three-argument constructor.
     */
    public static ArrayList<ModelFarmerVariety> getVarietyListFromDb(Context context) {
        ArrayList<ModelFarmerVariety> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from VerietyMaster";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String commodity = cursor.getString(cursor.getColumnIndex("commodity"));
                    String commodityGrade = cursor.getString(cursor.getColumnIndex("commodityGrade"));
                    String commodityVariety = cursor.getString(cursor.getColumnIndex("commodityVariety"));

                    list.add(new ModelFarmerVariety(commodity, commodityGrade, commodityVariety));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every market ordered by marketCode, each carrying the name and state code stored by
     * insertOrUpdateMarketMaster.
     */
    public static ArrayList<ModelMarket> getMarketMasterList(Context context) {
        ArrayList<ModelMarket> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from MarketMaster ORDER BY marketCode";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String marketCode = cursor.getString(cursor.getColumnIndex("marketCode"));
                    String marketName = cursor.getString(cursor.getColumnIndex("marketName"));
                    String marketStateCode = cursor.getString(cursor.getColumnIndex("marketStateCode"));

                    list.add(new ModelMarket(marketCode, marketName, marketStateCode));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Stores a master-data response table by table, one upsert per item: states, districts,
     * commodity groups, drop-downs, then varieties. Talukas, markets and IFSC codes are not part
     * of this pass and have their own writers. Each item's errors are caught and logged inside its
     * upsert, so one bad item is skipped and the rest still load; a null list in the response
     * makes the for-each throw and stops the pass at that point.
     */
    public static void insertOrUpdateMasterData(Context context, ModelMstrResponse modelMstrResponse) throws ParseException {
        for (ModelState mstr : modelMstrResponse.getStateList()) {
            insertOrUpdateStateMaster(context, mstr);
        }
        for (ModelDistrict mstr : modelMstrResponse.getStateDistList()) {
            insertOrUpdateStateDistrictMaster(context, mstr);
        }

        for (ModelCommodityGroup mstr : modelMstrResponse.getCommodityList()) {
            insertOrUpdateCommodityGroupCodeMaster(context, mstr);
        }
        for (ModelDropDownMstr mstr : modelMstrResponse.getDropDownList()) {
            insertOrUpdateDropDownMaster(context, mstr);
        }

        for (ModelVariety mstr : modelMstrResponse.getVarietyList()) {
            insertOrUpdateVarietyMaster(context, mstr);
        }

    }

    /**
     * Backs a type-ahead: stateName is wrapped in % on both sides and matched with LIKE, so typing
     * "ra" returns every state whose name contains "ra" anywhere. A % or _ typed by the user acts
     * as a wildcard, an empty string matches every row, and a null stateName becomes the text
     * "null" through concatenation. COLLATE NOCASE folds only ASCII letters, so names in other
     * scripts compare exactly.
     */
    public static ArrayList<ModelLocation> getAutoState(Context context, String stateName) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct stateName, localStateName" +
                " FROM StateMaster WHERE stateName LIKE ? COLLATE NOCASE"
                + " ORDER BY stateName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + stateName + "%"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    String localStateName = cursor.getString(cursor.getColumnIndex("localStateName"));

                    ModelLocation modelLocation = new ModelLocation();
                    modelLocation.setStateName(stateNameValue);
                    modelLocation.setLocalStateName(localStateName);

                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The stateName argument is bound to the stateCode column, so rows match only when a state
     * code is passed; the result then carries that code through setStateName.
     * distinct(districtName) applies DISTINCT to the whole selected row, the parentheses only
     * wrapping the first column, so one district name with two different local names yields two
     * entries.
     */
    public static ArrayList<ModelLocation> getAutoDistrict(Context context, String distName, String stateName) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(districtName)" +
                ", localDistrictName,stateCode" +
                " FROM StateDistrictMaster WHERE stateCode=? COLLATE NOCASE " +
                "And districtName LIKE ? COLLATE NOCASE ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stateName), "%" + distName + "%"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String districtNameValue = cursor.getString(cursor.getColumnIndex("districtName"));

                    ModelLocation modelLocation = new ModelLocation();
                    modelLocation.setDistrictName(districtNameValue);
                    modelLocation.setStateName(stateCode);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Filters by state code and district code and does a contains-match on talukaName. The
     * three-string ModelLocation constructor receives codes here, whereas getTalukaByPin passes
     * names to the same constructor, so what those fields hold depends on which reader built the
     * object.
     */
    public static ArrayList<ModelLocation> getAutoTaluka(Context context, String talukaName, String state, String dist) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(talukaName), localTalukaName" +
                ", districtCode,stateCode" +
                " FROM StateDistrictTalukaMaster  WHERE stateCode=? COLLATE NOCASE" +
                " AND districtCode=? COLLATE NOCASE" +
                " AND talukaName LIKE ? COLLATE NOCASE" +
                " ORDER BY talukaName";
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(state), String.valueOf(dist), "%" + talukaName + "%"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                    String talukaNameValue = cursor.getString(cursor.getColumnIndex("talukaName"));
                    String localTalukaName = cursor.getString(cursor.getColumnIndex("localTalukaName"));

                    ModelLocation modelLocation = new ModelLocation(stateCode, districtCode, talukaNameValue);
                    modelLocation.setLocalTalukaName(localTalukaName);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the talukas whose pin equals the given text, each with its district and state names,
     * ordered by talukaName. String.valueOf turns a null pin into "null". The query pin is copied
     * into every result.
     */
    public static ArrayList<ModelLocation> getTalukaByPin(Context context, String pin) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(talukaName),  districtName, stateName" +
                " FROM StateDistrictTalukaMaster  WHERE pin=? COLLATE NOCASE" +
                " ORDER BY talukaName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pin)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtNameValue = cursor.getString(cursor.getColumnIndex("districtName"));
                    String talukaNameValue = cursor.getString(cursor.getColumnIndex("talukaName"));

                    ModelLocation modelLocation = new ModelLocation(stateNameValue, districtNameValue, talukaNameValue);
                    modelLocation.setPincode(pin);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns each distinct pairing of district and state name for a pin, so a pin that spans two
     * districts gives two entries.
     */
    public static ArrayList<ModelLocation> getDistrictByPin(Context context, String pin) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(districtName),  stateName" +
                " FROM StateDistrictTalukaMaster  WHERE pin=? COLLATE NOCASE" +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pin)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtNameValue = cursor.getString(cursor.getColumnIndex("districtName"));

                    ModelLocation modelLocation = new ModelLocation(stateNameValue, districtNameValue);
                    modelLocation.setPincode(pin);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns one entry per distinct state name found for the pin.
     */
    public static ArrayList<ModelLocation> getStateByPin(Context context, String pin) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(stateName) " +
                " FROM StateDistrictTalukaMaster  WHERE pin=? COLLATE NOCASE" +
                " ORDER BY stateName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pin)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    ModelLocation modelLocation = new ModelLocation(stateNameValue);
                    modelLocation.setPincode(pin);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Narrows the pin's districts to one state, comparing the state name without ASCII case; with
     * no match the list is empty.
     */
    public static ArrayList<ModelLocation> getDistrictByPinAndState(Context context, String pin, String stateName) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(districtName),  stateName" +
                " FROM StateDistrictTalukaMaster  WHERE pin=? COLLATE NOCASE" +
                " AND stateName=? COLLATE NOCASE" +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pin), String.valueOf(stateName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtNameValue = cursor.getString(cursor.getColumnIndex("districtName"));

                    ModelLocation modelLocation = new ModelLocation(stateNameValue, districtNameValue);
                    modelLocation.setPincode(pin);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Applies pin, state name and district name together, so the result lists only talukas inside
     * that one district for the pin.
     */
    public static ArrayList<ModelLocation> getTalukaByPinStateAndDistrict(Context context, String pin, String stateName, String districtName) {
        ArrayList<ModelLocation> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(talukaName),  districtName, stateName" +
                " FROM StateDistrictTalukaMaster  WHERE pin=? COLLATE NOCASE" +
                " AND stateName=? COLLATE NOCASE" +
                " AND districtName=? COLLATE NOCASE" +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery,
                new String[]{String.valueOf(pin), String.valueOf(stateName), String.valueOf(districtName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateNameValue = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtNameValue = cursor.getString(cursor.getColumnIndex("districtName"));
                    String talukaNameValue = cursor.getString(cursor.getColumnIndex("talukaName"));

                    ModelLocation modelLocation = new ModelLocation(stateNameValue, districtNameValue, talukaNameValue);
                    modelLocation.setPincode(pin);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Reads districtCode from StateDistrictTalukaMaster, which holds one row per taluka, so one
     * district usually matches many rows; the loop keeps the last row's code and returns null when
     * nothing matches. getDistrictCodeFromStateCodeAndDistrictName answers from
     * StateDistrictMaster instead and returns "" on no match.
     */
    public static String getDistrictCodeByStateAndDistrictName(Context context, String stateCode, String districtname) {
        String districtCode = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT districtCode FROM StateDistrictTalukaMaster WHERE stateCode=?  AND districtName=? ";
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode, districtname});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return districtCode;
    }


    /**
     * Exact, case-sensitive name match that reads only the first row and returns "" when none
     * matches, unlike the null several other lookups below return.
     */
    public static String getStateCodeFromName(Context context, String stateName) {
        String stateCode = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT stateCode FROM StateMaster WHERE stateName=? ";
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
            }
            cursor.close();
        }
        return stateCode;
    }

    /**
     * Matches IFSCCodeMaster on all three stored columns, so a match is an identical row and the
     * update rewrites the same values; only new combinations add rows.
     * insertOrUpdateIFSCInvidividualCodeMaster does the same from a ModelIFSCRequest.
     */
    public static void insertOrUpdateIFSCCodeMaster(Context context, ModelIFSCMstr modelIFSCMstr) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("ifscCode", modelIFSCMstr.getIfscCode());
            cv.put("branchCode", modelIFSCMstr.getBranchCode());
            cv.put("bankName", modelIFSCMstr.getBankName());

            if (isExists(sqLiteDatabase, "IFSCCodeMaster",
                    "ifscCode=? AND branchCode=? AND bankName=?",
                    new String[]{modelIFSCMstr.getIfscCode(), modelIFSCMstr.getBranchCode(), modelIFSCMstr.getBankName()})) {
                sqLiteDatabase.update("IFSCCodeMaster", cv,
                        "ifscCode=? AND branchCode=? AND bankName=?",
                        new String[]{modelIFSCMstr.getIfscCode(), modelIFSCMstr.getBranchCode(), modelIFSCMstr.getBankName()});
            } else {
                sqLiteDatabase.insert("IFSCCodeMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Same upsert as insertOrUpdateIFSCCodeMaster, with its three values taken from a request
     * model; errors are logged and the declared ParseException is never passed on.
     */
    public static void insertOrUpdateIFSCInvidividualCodeMaster(Context context, ModelIFSCRequest ifscRequest) throws ParseException {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("ifscCode", ifscRequest.getIfscCode());
            cv.put("branchCode", ifscRequest.getBranchCode());
            cv.put("bankName", ifscRequest.getBankName());

            if (isExists(sqLiteDatabase, "IFSCCodeMaster",
                    "ifscCode=? AND branchCode=? AND bankName=?",
                    new String[]{ifscRequest.getIfscCode(), ifscRequest.getBranchCode(), ifscRequest.getBankName()})) {
                sqLiteDatabase.update("IFSCCodeMaster", cv,
                        "ifscCode=? AND branchCode=? AND bankName=?",
                        new String[]{ifscRequest.getIfscCode(), ifscRequest.getBranchCode(), ifscRequest.getBankName()});
            } else {
                sqLiteDatabase.insert("IFSCCodeMaster", null, cv);
            }

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Returns every IFSC row ordered by ifscCode, removing only rows identical in all columns.
     */
    public static ArrayList<ModelIFSCMstr> getIFSCMstrList(Context context) {
        ArrayList<ModelIFSCMstr> ifscMstrList = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "Select distinct *  from IFSCCodeMaster ORDER BY ifscCode";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String ifscCode = cursor.getString(cursor.getColumnIndex("ifscCode"));
                    String branchCode = cursor.getString(cursor.getColumnIndex("branchCode"));
                    String bankName = cursor.getString(cursor.getColumnIndex("bankName"));

                    ModelIFSCMstr ifscMstr = new ModelIFSCMstr(ifscCode, branchCode, bankName);
                    ifscMstrList.add(ifscMstr);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscMstrList;
    }


    /**
     * Uses the query builder with distinct set to true, an exact ifscCode match and ordering by
     * ifscCode, then keeps only the first row. It returns null when the code is not stored, so
     * callers have to check before using the result.
     */
    public static ModelIFSCMstr getIFSCData(Context context, String ifscNo) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        ModelIFSCMstr modelIFSCMstr = null;
        Cursor cursor = db.query(true, "IFSCCodeMaster", new String[]{"ifscCode", "bankName", "branchCode"},
                "ifscCode=?", new String[]{ifscNo}, null, null, "ifscCode", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String ifscCode = cursor.getString(cursor.getColumnIndex("ifscCode"));
                String branchCode = cursor.getString(cursor.getColumnIndex("branchCode"));
                String bankName = cursor.getString(cursor.getColumnIndex("bankName"));

                modelIFSCMstr = new ModelIFSCMstr(ifscCode, branchCode, bankName);
            }
            cursor.close();
        }
        return modelIFSCMstr;
    }

    /**
     * Collects the ifscCode of every row without DISTINCT, so a code stored with two branch or
     * bank combinations appears twice.
     */
    public static ArrayList<String> getIFSCCodes(Context context) {
        ArrayList<String> ifscCodesList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM IFSCCodeMaster";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ifscCodesList.add(cursor.getString(cursor.getColumnIndex("ifscCode")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscCodesList;
    }

    /**
     * Returns the display values of all rows whose dropDownName equals searchText exactly; with no
     * ORDER BY they come in table order, and an unknown name gives an empty list.
     */
    public static ArrayList<String> getDropDownNameList(Context context, String searchText) {
        ArrayList<String> ifscCodesList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM DropDownMaster WHERE dropDownName =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ifscCodesList.add(cursor.getString(cursor.getColumnIndex("dropDownValue")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscCodesList;
    }

    /**
     * Collects every stored marketName in table order, with duplicates kept.
     */
    public static ArrayList<String> getMarketNameList(Context context) {
        ArrayList<String> ifscCodesList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM MarketMaster";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ifscCodesList.add(cursor.getString(cursor.getColumnIndex("marketName")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscCodesList;
    }

    /**
     * Returns the name of the last row with this marketCode, or "" when none matches; a null code
     * is bound as the text "null".
     */
    public static String getMarketNameFromCodeList(Context context, String searchText) {
        String name = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM MarketMaster WHERE marketCode =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    name = cursor.getString(cursor.getColumnIndex("marketName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Reverse of the lookup above: the code of the last row whose marketName equals searchText
     * exactly, or "" when none matches.
     */
    public static String getMarketCodeFromNameList(Context context, String searchText) {
        String name = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM MarketMaster WHERE marketName =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    name = cursor.getString(cursor.getColumnIndex("marketCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Selects rows by dropDownId and returns that same column, so the list is searchText repeated
     * once per matching row: an id stored under three dropDownNames yields three identical
     * entries, and an empty list means the id is absent.
     */
    public static ArrayList<String> getDropDownCodeList(Context context, String searchText) {
        ArrayList<String> ifscCodesList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM DropDownMaster WHERE dropDownId =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ifscCodesList.add(cursor.getString(cursor.getColumnIndex("dropDownId")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscCodesList;
    }

    /**
     * Returns the dropDownId of the first row whose display value equals searchText, or null.
     * Nothing narrows by dropDownName, so when one value appears under several drop-downs the id
     * returned depends on row order.
     */
    public static String getDropDownCodeFromValue(Context context, String searchText) {
        String dropDownId = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM DropDownMaster WHERE dropDownValue =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dropDownId = cursor.getString(cursor.getColumnIndex("dropDownId"));
            }
            cursor.close();
        }
        return dropDownId;
    }

    /**
     * Returns the first stored display value for an id, or null; getDropDownNameFromCodeForType
     * adds dropDownName to the filter when an id is shared across drop-downs.
     */
    public static String getDropDownNameFromCode(Context context, String searchText) {
        String dropdownValue = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM DropDownMaster WHERE dropDownId =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dropdownValue = cursor.getString(cursor.getColumnIndex("dropDownValue"));
            }
            cursor.close();
        }
        return dropdownValue;
    }

    /**
     * Returns the commodityCode of every row whose isCommodityMock equals searchText, without
     * DISTINCT, so a code stored under several groups repeats.
     */
    public static ArrayList<String> getCommodityNameList(Context context, String searchText) {
        ArrayList<String> ifscCodesList = new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM CommodityGroupCodeMaster WHERE isCommodityMock =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ifscCodesList.add(cursor.getString(cursor.getColumnIndex("commodityCode")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ifscCodesList;
    }

    /**
     * Builds a combined label per district: a row with districtName "X" and localDistrictName "Y"
     * becomes "X - Y", and a NULL local name gives "X - null". The label, the districtCode and
     * false go to the ModelLocation constructor.
     */
    public static ArrayList<ModelLocation> getDistrictByState(Context context, String state) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(districtName), localDistrictName , districtCode " +
                " FROM StateDistrictMaster WHERE stateCode=? COLLATE NOCASE" +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(state)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
                    String localDistrictName = cursor.getString(cursor.getColumnIndex("localDistrictName"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));

                    list.add(new ModelLocation(districtName + " - " + localDistrictName, districtCode, false));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The state and district arguments are bound to stateCode and districtCode, while the results
     * carry state, district and taluka names plus the local taluka name.
     */
    public static ArrayList<ModelLocation> getTalukaByStateAndDistrict(Context context, String state, String district) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(talukaName), localTalukaName" +
                ", districtName, stateName" +
                " FROM StateDistrictTalukaMaster  WHERE stateCode=? COLLATE NOCASE" +
                " AND districtCode=? COLLATE NOCASE " +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(state), String.valueOf(district)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateName = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
                    String talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                    String localTalukaName = cursor.getString(cursor.getColumnIndex("localTalukaName"));
                    ModelLocation modelLocation = new ModelLocation(stateName, districtName, talukaName);
                    modelLocation.setLocalTalukaName(localTalukaName);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * This returns "" when there is no match, and otherwise the last row.
     */
    public static String getTalukaCode(Context context, String stateCode, String districtCode, String talukaName) {
        String talukaCode = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        AppPreferences appPreferences = new AppPreferences(context);
        // All three values must match exactly, case included, because this query has no COLLATE
        // NOCASE.
        String selCountry = "SELECT talukaCode FROM StateDistrictTalukaMaster WHERE " +
                "stateCode=?  AND districtCode=?  AND talukaName=? ";
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode, districtCode, talukaName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    talukaCode = cursor.getString(cursor.getColumnIndex("talukaCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return talukaCode;
    }

    /**
     * Reads from StateDistrictMaster, where a district normally has one row per state, and returns
     * the last match's code or "" when none matches.
     */
    public static String getDistrictCodeFromStateCodeAndDistrictName(Context context, String stateCode, String districtName) {
        String districtCode = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT districtCode FROM StateDistrictMaster WHERE " +
                "stateCode=?  AND districtName=? ";
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode, districtName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return districtCode;
    }

    /**
     * Draws the districts of a state from the taluka table, one entry per distinct pair of
     * district name and state name.
     */
    public static ArrayList<ModelLocation> getDistrictByStateCode(Context context, String code) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(districtName), stateName" +
                " FROM StateDistrictTalukaMaster  WHERE stateCode=? COLLATE NOCASE" +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(code)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String state = cursor.getString(cursor.getColumnIndex("stateName"));
                    String district = cursor.getString(cursor.getColumnIndex("districtName"));

                    list.add(new ModelLocation(state, district));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Runs the same query and mapping as getTalukaByStateAndDistrict; both take codes and return
     * names.
     */
    public static ArrayList<ModelLocation> getTalukaByStateAndDistrictCode(Context context, String stateCode, String districtCode) {
        ArrayList<ModelLocation> list = new ArrayList<>();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selectQuery = "SELECT distinct(talukaName), localTalukaName" +
                ", districtName, stateName" +
                " FROM StateDistrictTalukaMaster  WHERE stateCode=? COLLATE NOCASE" +
                " AND districtCode=? COLLATE NOCASE " +
                " ORDER BY districtName";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stateCode), String.valueOf(districtCode)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String stateName = cursor.getString(cursor.getColumnIndex("stateName"));
                    String districtName = cursor.getString(cursor.getColumnIndex("districtName"));
                    String talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                    String localTalukaName = cursor.getString(cursor.getColumnIndex("localTalukaName"));
                    ModelLocation modelLocation = new ModelLocation(stateName, districtName, talukaName);
                    modelLocation.setLocalTalukaName(localTalukaName);
                    list.add(modelLocation);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Selects stateCode where stateCode equals the argument, so it returns the argument itself
     * when that code is stored and null otherwise: passing "X" yields "X" only if a StateMaster
     * row has code "X".
     */
    public static String getStateCodeFromNameFromDb(Context context, String stateCode) {
        String stateCodeValue = null;
        String selCountry = "SELECT stateCode FROM StateMaster WHERE stateCode=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    stateCodeValue = cursor.getString(cursor.getColumnIndex("stateCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return stateCodeValue;
    }

    /**
     * Returns the docuploadapproval value stored for a state name, taken from the last matching
     * row, or null when the name is unknown.
     */
    public static String getImageMandatoryStatusFromState(Context context, String stateName) {
        String docuploadapprovalValue = null;
        String selCountry = "SELECT docuploadapproval FROM StateMaster WHERE stateName=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    docuploadapprovalValue = cursor.getString(cursor.getColumnIndex("docuploadapproval"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return docuploadapprovalValue;
    }

    /**
     * Returns the stateName of the last row with this code, or null when the code is not stored.
     */
    public static String getStateNameFromCodeFromDb(Context context, String stateCode) {
        String stateName = null;
        String selCountry = "SELECT stateName FROM StateMaster WHERE stateCode=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    stateName = cursor.getString(cursor.getColumnIndex("stateName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return stateName;
    }

    /**
     * Same lookup as getStateNameFromCodeFromDb but for the localStateName column, with null on no
     * match.
     */
    public static String getLocalStateNameFromCodeFromDb(Context context, String stateCode) {
        String localStateName = null;
        String selCountry = "SELECT localStateName FROM StateMaster WHERE stateCode=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{stateCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    localStateName = cursor.getString(cursor.getColumnIndex("localStateName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return localStateName;
    }

    /**
     * Matches on district name alone across every state, so when two states have a district of the
     * same name the last row's code is returned; null on no match.
     */
    public static String getDistrictCodeFromNameFromDb(Context context, String districtName) {
        String districtCode = null;
        String selCountry = "SELECT districtCode FROM StateDistrictMaster WHERE districtName=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{districtName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return districtCode;
    }

    /**
     * Restricting by both codes picks one state's district; the last matching row's name is
     * returned, or null.
     */
    public static String getDistrictNameFromCodeFromDb(Context context, String districtCode, String stateCode) {
        String districtName = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT districtName FROM StateDistrictMaster WHERE districtCode=? AND stateCode=?";
        Cursor cursor = db.rawQuery(selCountry, new String[]{districtCode, stateCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    districtName = cursor.getString(cursor.getColumnIndex("districtName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return districtName;
    }

    /**
     * Same filter as getDistrictNameFromCodeFromDb, returning the localDistrictName column
     * instead.
     */
    public static String getLocalDistrictNameFromCodeFromDb(Context context, String districtCode, String stateCode) {
        String localDistrictName = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT localDistrictName FROM StateDistrictMaster WHERE districtCode=? AND stateCode=?";
        Cursor cursor = db.rawQuery(selCountry, new String[]{districtCode, stateCode});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    localDistrictName = cursor.getString(cursor.getColumnIndex("localDistrictName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return localDistrictName;
    }

    /**
     * Matches on taluka name alone across all districts and states, so a repeated name returns the
     * last row's code; null on no match.
     */
    public static String getTalukaCodeFromNameFromDb(Context context, String talukaName) {
        String talukaCode = null;
        String selCountry = "SELECT talukaCode FROM StateDistrictTalukaMaster WHERE talukaName=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{talukaName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    talukaCode = cursor.getString(cursor.getColumnIndex("talukaCode"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return talukaCode;
    }

    /**
     * Matches on taluka code alone and returns the last matching row's name, or null.
     */
    public static String getTalukaNameFromCodeFromDb(Context context, String code) {
        String talukaName = null;
        String selCountry = "SELECT talukaName FROM StateDistrictTalukaMaster WHERE talukaCode=? ";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        Cursor cursor = db.rawQuery(selCountry, new String[]{code});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    talukaName = cursor.getString(cursor.getColumnIndex("talukaName"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return talukaName;
    }

    /**
     * True when any FarmerRegistration row has this aadharNo, whichever user created it, unlike
     * getTotalFarmerRegistered which limits rows to the current user. A read failure is logged and
     * reported as false.
     */
    public static boolean isUserExists(Context context, String aadharNo) {
        boolean isUserExists = false;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        try {
            String QUERY = "SELECT * FROM FarmerRegistration";
            QUERY = QUERY + " WHERE aadharNo = ? ";

            Cursor cursor = db.rawQuery("" + QUERY, new String[]{String.valueOf(aadharNo)});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    isUserExists = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return isUserExists;
    }

    /**
     * Maps a semiMaskdocNo value to the aadharNo column of the last matching registration,
     * returning "" when none matches.
     */
    public static String getHasedDocNo(Context context, String maskDocNo) {
        String hashDocNo = "";
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String selCountry = "SELECT aadharNo FROM FarmerRegistration WHERE semiMaskdocNo=? ";
        Cursor cursor = db.rawQuery(selCountry, new String[]{maskDocNo});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    hashDocNo = cursor.getString(cursor.getColumnIndex("aadharNo"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return hashDocNo;
    }

    /**
     * Narrows the id lookup by dropDownName as well, then returns the first row's display value,
     * or null when the pair is not stored.
     */
    public static String getDropDownNameFromCodeForType(Context context, String searchText, String dropDwnType) {
        String dropdownValue = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance(context);
        String query = "SELECT * FROM DropDownMaster WHERE dropDownId =? AND dropDownName =?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchText), String.valueOf(dropDwnType)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dropdownValue = cursor.getString(cursor.getColumnIndex("dropDownValue"));
            }
            cursor.close();
        }
        return dropdownValue;
    }

    /**
     * Deletes the FarmerLandDetails rows matching trimmed docNo, surveyNo and khataNo, the same
     * key insertOrUpdateFarmerLandDetails uses. Unlike the writers it has no try/catch, so a null
     * docNo or a database error reaches the caller.
     */
    public static void removeLandRecord(Context context, ModelFarmerLand modelFarmerLand) {
        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getInstance(context);
        String WHERE_CONDITION = "docNo=?  AND surveyNo=? AND khataNo=?  ";

        if (isExists(sqLiteDatabase, "FarmerLandDetails", WHERE_CONDITION,
                new String[]{modelFarmerLand.getDocNo().trim(), modelFarmerLand.getSurveyNo(), modelFarmerLand.getKhata_no()})) {

            sqLiteDatabase.delete("FarmerLandDetails", WHERE_CONDITION,
                    new String[]{modelFarmerLand.getDocNo().trim(), modelFarmerLand.getSurveyNo(), modelFarmerLand.getKhata_no()});

        }
    }
}
