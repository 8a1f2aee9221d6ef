/*
 * Holds the table and column name strings for the app's local database, plus the database file
 * name and version numbers, as constants grouped by table. Each nested interface stands for one
 * table: TABLE_NAME gives its name and every other constant gives a column. Lookup tables sit
 * inside MasterDataDetails, and farmer records sit at the top level. No code runs here; the
 * strings matter only where schema and query code use them, so changing a value changes the column
 * name every reader and writer uses at once.
 */
package com.fenvivio.odishaselffarmerregistration.db;

public class DatabaseTableHelper {


    /**
     * Groups the lookup tables for commodity groups, states, districts, talukas, villages,
     * markets, varieties, bank branches and drop-down values. An interface nested in an interface
     * is implicitly public and static, and its fields are public static final. So a column is
     * reached as MasterDataDetails.StateMaster.STATE_CODE, with no instance.
     */
    public interface

    MasterDataDetails {

        interface CommodityGroupCodeMaster {

            String TABLE_NAME = "CommodityGroupCodeMaster";
            String COMMODITY_GROUP_CODE = "commodityGroupCode";
            String COMMODITY_CODE = "commodityCode";
            String IS_COMMODITY_MOCK = "isCommodityMock";
        }


        /**
         * Each row carries its district and state codes and names next to the taluka. A single
         * taluka row therefore names its whole state, district and taluka chain.
         */
        interface StateDistrictTalukaMaster {

            String TABLE_NAME = "StateDistrictTalukaMaster";
            String TALUKA_CODE = "talukaCode";
            String TALUKA_NAME = "talukaName";
            String LOCAL_TALUKA_NAME = "localTalukaName";
            String DISTRICT_CODE = "districtCode";
            String DISTRICT_NAME = "districtName";
            String STATE_CODE = "stateCode";
            String STATE_NAME = "stateName";
            String PIN_CODE = "pin";


        }

        interface StateDistrictMaster {

            String TABLE_NAME = "StateDistrictMaster";
            String DISTRICT_CODE = "districtCode";
            String DISTRICT_NAME = "districtName";
            String STATE_CODE = "stateCode";
            String LOCAL_DISTRICT_NAME = "localDistrictName";
        }

        interface StateMaster {

            String TABLE_NAME = "StateMaster";
            String STATE_CODE = "stateCode";
            String STATE_NAME = "stateName";
            /**
             * The stored column is "docuploadapproval", which does not follow from the constant's
             * name. SQL written by hand must use the constant or this exact string.
             */
            String DOC_UPLOAD_FLAG = "docuploadapproval";
            String IS_CASTE_REQ = "isCasteRequired";
            String LOCAL_STATE_NAME = "localStateName";
        }


        interface DropDownMaster {

            String TABLE_NAME = "DropDownMaster";
            String DROP_DROWN_ID = "dropDownId";
            String DROP_DROWN_NAME = "dropDownName";
            String DROP_DOWN_TYPE = "dropDownType";
            String DROP_DOWN_VALUE = "dropDownValue";
            String DROP_DOWN_STATUS = "dropDownStatus";

        }



        interface VerietyMaster {

            String TABLE_NAME = "VerietyMaster";
            /**
             * In this table the commodity column is "commodity", whereas CommodityGroupCodeMaster
             * uses "commodityCode" under the same constant name.
             */
            String COMMODITY_CODE = "commodity";
            String COMMODITY_GRADE = "commodityGrade";
            String COMMODITY_VARIETY = "commodityVariety";

        }


        interface MarketMaster {

            String TABLE_NAME = "MarketMaster";
            String MARKET_CODE = "marketCode";
            String MARKET_NAME = "marketName";
            String MARKET_STATE_CODE = "marketStateCode";

        }



        interface IFSCCodeMaster {

            String TABLE_NAME = "IFSCCodeMaster";
            String BRANCH_CODE = "branchCode";
            String IFSC_CODE = "ifscCode";
            String BANK_NAME = "bankName";

        }


        interface VillageMaster {

            String TABLE_NAME = "VillageMaster";
            String VILLAGE_NAME = "villageName";
            /**
             * Taluka code is stored under "taluka" here, while StateDistrictTalukaMaster and the
             * farmer tables use "talukaCode".
             */
            String TALUKA_CODE = "taluka";

        }

    }


    /**
     * Package-private, like the version numbers below, so only classes in this db package can read
     * them.
     */
    static final String DATABASE_NAME = "OdishaSelfFarmerDB.db3";

    /**
     * Three schema version numbers kept as separate constants; nothing here marks which one is
     * current.
     */
    static final int DATABASE_VERSION_1 = 1;
    static final int DATABASE_VERSION_2 = 2;
    static final int DATABASE_VERSION_3 = 3;

    /**
     * Registration row for one farmer, holding identity, location, market, validity flags and
     * audit columns. The "docNo" column recurs under the same string in VarietyDetails,
     * FarmerLandDetails and FarmerBankDetails.
     */
    public static interface  FarmerBasicRegistrationDetails {

        String TABLE_NAME = "FarmerRegistration";
        String FARMER_DOCNO_ENC = "farmerDocNoEnc";
        String FARMER_TACID = "farmerTacId";
        String FARMER_NAME = "farmerName";
        String MOBILE_NO = "mobileNo";
        String RATIONCARD_NO = "rationCardNo";
        String AADHAR_NO = "aadharNo";
        String VILLAGE = "village";
        String TALUKA_CODE = "talukaCode";
        String TALUKA_NAME = "talukaName";
        String DISTRICT_CODE = "districtCode";
        String STATE_CODE = "stateCode";
        String MARKET_CODE = "marketCode";
        String MARKET_STATE_CODE = "marketStateCode";
        String FARMER_OPERATIVE_STATE = "farmerOperativeState";
        String FARMER_OPERATIVE_DISTRICT = "farmerOperativeDistrict";
        String APPROVER_REMARK = "approverRemark";
        String PANCARD_NO = "panCardNo";
        String ADDRESS = "address";
        String DOB = "dob";
        String AGE = "age";
        String GENDER = "gender";
        String PINCODE = "pincode";
        String CATEGORY = "category";
        String IS_CROP_VALID = "isCropValid";
        String IS_AADHAR_VALID = "isAadharValid";
        String IS_BANK_VALID = "isBankValid";
        String MODIFIED_BY = "modifiedBy";
        String MODIFIED_DATE = "modifiedDate";
        String CREATED_DATE = "createdDate";
        String CREATED_BY = "createdBy";
        /**
         * The column "UserID" is capitalised, unlike the camelCase names around it. It is spelled
         * the same way in the land and bank tables.
         */
        String USER_ID = "UserID";
        String SEMI_MASK_DOC_NO = "semiMaskdocNo";
        String DOC_NO = "docNo";
        String DOC_TYPE = "docType";
        String FARM_BASIC_DOCPATH = "farmBasicDocPath";
        String IS_REGISTRATION = "isRegistration";
        String REASON_FOR_CHANGE = "reasonForChange";


    }


    public static interface VarietyDetails{

        String TABLE_NAME = "VarietyDetails";
        String SEASON_ID = "seasonId";
        String COMMODITY = "commodity";
        String COMMODITY_GRADE = "commodityGrade";
        String COMMODITY_VARIETY = "commodityVariety";
        String STATE_CODE = "stateCode";
        String MARKET_CODE = "marketCode";
        String MOBILE_NO = "mobileNo";
        String FARM_TACID = "farmTacId";
        String CAPACITY = "capacity";
        String DOC_NO = "docNo";
        String CREATED_BY = "createdBy";
    }



    /**
     * Land record columns: owner details, plot and survey identifiers, area as acre with a
     * landUnit, and location down to village.
     */
    public static interface FarmerLandDetails{

        String TABLE_NAME = "FarmerLandDetails";
        String FARMER_ID = "farmerId";
        String SEASON_ID = "seasonId";
        String DOC_NO = "docNo";
        String FILE_NO = "fileNo";
        String SERIAL_NO = "serialNo";
        String ACRE = "acre";
        String LAND_UNIT = "landUnit";
        String KHATA_NO = "khataNo";
        String PLOT_NO = "plotNo";
        String SURVEY_NO = "surveyNo";
        String IS_FOREST_LAND = "isForestLand";
        String OWNER_NAME = "ownerName";
        String OWNER_DOC_NO = "ownerDocNo";
        String OWNER_DOC_TYPE = "ownerDocType";
        String STATE_CODE = "stateCode";
        String DISTRICT_CODE = "districtCode";
        String TALUKA_CODE = "talukaCode";
        String TALUKA_NAME = "talukaName";
        /**
         * Uses snake_case "village_code", unlike the camelCase columns in the rest of this table.
         */
        String VILLAGE_CODE = "village_code";
        String VILLAGE = "village";
        String MARKET_CODE = "marketCode";
        String CROP_DOC = "cropDoc";
        String CROP_CREATED_DATE = "cropCreatedDate";
        String LAND_TYPE = "landType";
        String VARIETY_CODE = "varietyCode";
        String COMMODITY_CODE = "commodityCode";
        String MOBILE_NO = "mobileNo";
        String OWNER_MOBILE_NO = "ownerMobileNo";
        String CREATED_BY = "createdBy";
        String USER_ID = "UserID";
        String MODIFIED_BY = "modifiedBy";
    }

    public static interface FarmerBankDetails{
        String TABLE_NAME = "FarmerBankDetails";
        String FARMER_ID = "farmerId";
        String DOC_NO = "docNo";
        String BANK_NAME = "bankName";
        String BRANCH_CODE = "branchCode";
        String IFSC_CODE = "ifscCode";
        String BANK_ACCNO = "bankAccNo";
        String BENEFICIARY_NAME = "beneficiaryName";
        String MOBILE_NO = "mobileNo";
        String FARM_BANK_DOCPATH ="farmBankDocPath";
        String CREATED_DATE = "createdDate";
        String CREATED_BY = "createdBy";
        String MODIFIED_DATE = "modifiedDate";
        String MODIFIED_BY = "modifiedBy";
        String USER_ID = "UserID";
    }



    /**
     * Both columns are snake_case, so the farmer column here is "farmer_id", not "farmerId" as in
     * FarmerLandDetails and FarmerBankDetails.
     */
    public static interface LandImageDetails{
        String TABLE_NAME = "LandImageDetails";
        String FARMER_ID = "farmer_id";
        String LAND_IMAGE_PATH = "land_img_path";
    }

}
