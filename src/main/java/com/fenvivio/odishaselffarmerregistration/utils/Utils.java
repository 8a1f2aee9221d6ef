/*
 * Static helpers shared across the registration app: network and device checks, index lookups in
 * string lists, conversion between the display date pattern and the SQLite pattern, image
 * rescaling, zipping, masking and a per-day log file. The one multi-step flow is
 * processDownloadTransactions, which posts the user id and last sync date through the Retrofit
 * client. When the reply body carries code "200", it hands the reply to saveTransactionData, which
 * upserts basic, bank, land and variety records through DbUtils in that order. The only shared
 * state is the two format constants, and methods that cast their Context to Activity need an
 * Activity passed in.
 */
package com.fenvivio.odishaselffarmerregistration.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvivio.odishaselffarmerregistration.BaseApplicationClass;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.activities.LoginActivity;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.db.DbUtils;
import com.fenvivio.odishaselffarmerregistration.listeners.AlertDialogListener;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;
import com.fenvivio.odishaselffarmerregistration.manager.FileManager;
import com.fenvivio.odishaselffarmerregistration.models.ModelCommodityGroup;
import com.fenvivio.odishaselffarmerregistration.models.ModelDistrict;
import com.fenvivio.odishaselffarmerregistration.models.ModelDownloadTransaction;
import com.fenvivio.odishaselffarmerregistration.models.ModelDropDownMstr;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmer;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBank;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerBasic;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerLand;
import com.fenvivio.odishaselffarmerregistration.models.ModelFarmerVariety;
import com.fenvivio.odishaselffarmerregistration.models.ModelMstrResponse;
import com.fenvivio.odishaselffarmerregistration.models.ModelState;
import com.fenvivio.odishaselffarmerregistration.models.ModelVariety;
import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.fenvivio.odishaselffarmerregistration.network.APIInterface;
import com.fenvivio.odishaselffarmerregistration.security.AsignImpl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {

    /**
     * Year-first pattern used for dates stored in SQLite; getSQLiteDate converts into it and
     * getSyncDate converts out of it.
     */
    private static final String SQLITE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Day-first display pattern, used by getDate and as the other side of the two conversion
     * methods.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

    /**
     * Returns true only when an active network exists and reports itself connected; a missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Case-insensitive exact match that returns the first matching position. Null or empty str
     * gives 0, and so does no match, so a result of 0 can mean either; e.g. "odia" in
     * {"Select","English","Odia"} gives 2, while "Hindi" gives 0. A null element throws
     * NullPointerException.
     */
    public static int getIndex(String str, String[] arrayList) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < arrayList.length; i++) {
            if (arrayList[i].equalsIgnoreCase(str)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Same lookup as the array overload, over an ArrayList, with the same 0 result for empty input
     * or no match.
     */
    public static int getIndex(String str, ArrayList<String> arrayList) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equalsIgnoreCase(str)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Matches when an entry contains str as a case-sensitive substring, and the first hit wins;
     * e.g. "an" in {"Bank","Plan"} gives 0 because "Bank" already contains it. No hit gives 0 as
     * well.
     */
    public static int getIndexContains(String str, ArrayList<String> arrayList) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).contains(str)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * This function is to check the device is TAB or PHONE
     *
     * @param context Application context
     * @return Boolean value is TRUE if the device is tab
     */
    public static boolean isDeviceIsTablet(Context context) {
        // The context must be an Activity, because the window manager is reached through the cast
        // on the next line.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each side in inches is its pixel count divided by the dpi on that axis; e.g. 1080x2340
        // pixels at 400 dpi gives 2.7 by 5.85 inches, a diagonal of about 6.44, which is below
        // 6.5, so the device counts as a phone.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        return diagonalInches >= 6.5;
    }

    /**
     * Formats the current local time in the display pattern, building a new formatter on each call
     * so that no SimpleDateFormat instance is shared.
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        return df.format(c.getTime());
    }

    /**
     * Reads versionName from this app's own package entry in PackageManager, looked up with flags
     * 0.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.toString());
        }
        return info.versionName;
    }

    /**
     * Returns the same fixed feature text on every call, ending with a newline.
     */
    public static String generateFeatureMessage() {
        return "Features implemented in this version:" + "\n" +
                "1. Optimized connection." + "\n";
    }

    /**
     * Appends one line to a per-day file,
     * …/SFRegistration/Logs/<dd-MM-yyyy>/S_F_R<dd-MM-yyyy>_logs.txt. mkdirs makes the first folder
     * with its missing parents; mkdir creates only one level, so each later parent is made first. Any failure is swallowed, so logging never
     * throws to the caller.
     */
    public static void fileReadWrite(String sBody) {
        // The newline is added here so that each call appends exactly one terminated line.
        sBody = sBody.concat("\n");
        // The preferences record the Logs folder path again each time a line is written.
        AppPreferences preferences = new AppPreferences(BaseApplicationClass.getContext());
        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String saveDate = simpleDateFormat.format(date);
            // Nothing is written unless external storage is mounted; otherwise the line is dropped
            // without notice.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File myDir = new File(FileManager.getPathBasedOnAndroidVersion() + File.separator + "SFRegistration");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                String dirName = myDir.getAbsolutePath() + File.separator + "Logs";
                File myDirct = new File(dirName);
                preferences.setErrorLogFilePath(myDirct.toString());
                if (!myDirct.exists()) {
                    myDirct.mkdir();
                }
                String dayDirName = myDirct.getAbsolutePath() + File.separator + saveDate;
                File myDirctory = new File(dayDirName);
                if (!myDirctory.exists()) {
                    myDirctory.mkdir();
                }
                String fileName = "S_F_R" + saveDate + "_logs.txt";
                String path = myDirctory + File.separator + fileName;
                // Append mode keeps the earlier lines of the same day; a new day gets its own
                // folder and file.
                FileOutputStream stream = new FileOutputStream(path, true);

                stream.write(sBody.getBytes());
                stream.flush();
                stream.close();

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the path by plain concatenation onto Constants.FilePath.ImagePath. It returns null
     * for a null or empty name, and BitmapFactory.decodeFile also returns null when the file is
     * missing or can't be decoded.
     */
    public static Bitmap getBitmapFromFile(String imgName) {
        Bitmap myBitmap = null;
        if (!TextUtils.isEmpty(imgName)) {
            myBitmap = BitmapFactory.decodeFile(Constants.FilePath.ImagePath + imgName);
        }
        return myBitmap;
    }

    /**
     * Starts LoginActivity and then finishes the caller, so the context must be an Activity.
     */
    public static void logoutFromApplication(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        ((Activity) context).finish();
    }

    /**
     * The result is the current calendar year minus year, returned as text; month and day do not
     * change it.
     */
    public static String getAge(int year, int month, int day) {

        Integer age;
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        age = today.get(Calendar.YEAR) - year;
        return age.toString();
    }

    /**
     * Reads the whole file into memory and rescales it through getResizedBitmap to 728 wide or
     * 1024 high. It then overwrites the same file as JPEG at quality 100, so the original bytes
     * are replaced and a PNG source keeps its name but holds JPEG data.
     */
    public static void scaleBitmap(File f) {
        int size = (int) f.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap myBitmap = getResizedBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 1024, 728);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas of a source image do not survive this
        // step.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called as (bm, 1024, 728), so the height limit is 1024 and the width limit 728. The longer
     * side is fixed to its limit and the other side follows the aspect ratio. A 4000x3000
     * landscape image gives ratio 4000/728 ≈ 5.49, so the output is 728x546. A 3000x4000 portrait
     * image gives ratio 4000/1024 = 3.90625, so the output is 768x1024. A square image takes
     * the landscape branch and comes out 728x728. Smaller images are enlarged, not kept as
     * they are.
     */
    private static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Logger.log("Width and height are " + width + "--" + height);

        if (width >= height) {
            // landscape
            float ratio = (float) width / newWidth;
            newHeight = (int) (height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / newHeight;
            newWidth = (int) (width / ratio);
        }
        Logger.log("after scaling Width and height are " + newWidth + "--" + newHeight);

        // With the filter flag true the scaling is smoothed. The recycle call then frees the
        // source pixels, so the caller must not use bm afterwards.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Builds a new AsignImpl on each call and hashes the word; of the two helpers, only
     * getEncryptedText passes the context on.
     */
    public static String getHashedText(Context mContext, String word) {
        return new AsignImpl().getHash(word);
    }

    public static String getEncryptedText(Context mContext, String word) {
        return new AsignImpl().getEncrypt(word, mContext);
    }

    /**
     * Uses the window token of the focused view; when no view has focus, a new unattached View is
     * put in its place so that a view is always there to read a token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = (activity.getCurrentFocus()==null)?new View(activity):activity.getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes each listed file into one archive at tempPath, using the bare file name as the entry
     * name. Two paths with the same file name make ZipOutputStream throw ZipException for a
     * duplicate entry, and a missing input throws FileNotFoundException. The try-with-resources
     * block closes the zip stream before its file stream, and any IOException reaches the caller
     * with the partly written archive left on disk.
     */
    public static File makeSingleZipOfMultipleFile(String tempPath, List<String> files) throws IOException {
        try (FileOutputStream dest = new FileOutputStream(tempPath); ZipOutputStream out = new ZipOutputStream(dest)) {
            byte[] data = new byte[1024];
            for (int i = 0; i < files.size(); i++) {
                File fl = new File(files.get(i));
                try (FileInputStream fi = new FileInputStream(fl)) {
                    ZipEntry entry = new ZipEntry(fl.getName());
                    out.putNextEntry(entry);
                    int count;
                    // read returns -1 at end of file; the 1 KB buffer is reused for every chunk,
                    // and only count bytes of it are written.
                    while ((count = fi.read(data)) >= 0) {
                        out.write(data, 0, count);
                    }
                }
            }
        }
        return new File(tempPath);
    }

    /**
     * Logs the object as Gson JSON and skips null; the empty string that
     * processDownloadTransactions passes for a null body logs as "".
     */
    public static void printObject(Object object) {
        if (object != null) {
            Logger.log(new Gson().toJson(object));
        }
    }

    /**
     * Logs the basic record, then the bank record, then each land record. A null land list throws,
     * because the loop dereferences it.
     */
    public static void printModelFarmer(ModelFarmer modelFarmer) {
        printObject(modelFarmer.getModelFarmerBasic());
        printObject(modelFarmer.getModelFarmerBank());
        for (ModelFarmerLand modelFarmerLand : modelFarmer.getModelLandDetailsArrayList())
            printObject(modelFarmerLand);
    }

    /**
     * Logs the four transaction lists in the same order that saveTransactionData stores them; each
     * list must be non-null for its loop.
     */
    public static void printTransactionDownloadData(ModelDownloadTransaction objT) {
        for (ModelFarmerBasic obj : objT.getBasicList()) {
            printObject(obj);
        }
        for (ModelFarmerBank obj : objT.getBankList()) {
            printObject(obj);
        }
        for (ModelFarmerLand obj : objT.getCropList()) {
            printObject(obj);
        }
        for (ModelFarmerVariety obj : objT.getVarietyList()) {
            printObject(obj);
        }
    }

    /**
     * Logs every master list in turn: dropdowns, varieties, commodity groups, states and
     * districts. Each list is dereferenced directly, so none may be null.
     */
    public static void printMasterDownloadData(ModelMstrResponse objT) {
        for (ModelDropDownMstr obj : objT.getDropDownList()) {
            printObject(obj);
        }
        for (ModelVariety obj : objT.getVarietyList()) {
            printObject(obj);
        }
        for (ModelCommodityGroup obj : objT.getCommodityList()) {
            printObject(obj);
        }
        for (ModelState obj : objT.getStateList()) {
            printObject(obj);
        }
        for (ModelDistrict obj : objT.getStateDistList()) {
            printObject(obj);
        }
    }

    /**
     * A stored language of "Odia", in any case, selects the ISO code "or"; every other value
     * selects English. Only the base context's resources are updated, so views already inflated
     * keep their current text.
     */
    public static void setLanguage(Activity activity) {
        AppPreferences preferences = new AppPreferences(activity);
        String languageToLoad = preferences.getPrefLanguage().equalsIgnoreCase("Odia") ? "or" : "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Shows a progress dialog that can't be cancelled, posts createdBy and syncDate, and handles
     * the reply in the callback. With isShow, the data is saved only from the completion dialog's
     * callback; without it, the data is saved at once and the activity finishes. mContext must be
     * an Activity.
     */
    public static void processDownloadTransactions(Context mContext, boolean isShow) {
        final AppPreferences preferences = new AppPreferences(mContext);
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getResources().getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Logger.log("Download Transaction Request Sent");
        ModelDownloadTransaction downloadTransaction = new ModelDownloadTransaction();
        downloadTransaction.setCreatedBy(preferences.getUserID());
        downloadTransaction.setSyncDate(preferences.getLastSyncDate());
        // Logs the request as JSON before it is sent.
        printObject(downloadTransaction);

        APIInterface apiService = APIClient.getClient(mContext).create(APIInterface.class);
        // enqueue runs the call off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so dialogs can be shown from them.
        Call<ModelDownloadTransaction> call = apiService.fetchDownloadTransaction(downloadTransaction);
        call.enqueue(new Callback<ModelDownloadTransaction>() {
            @Override
            public void onResponse(Call<ModelDownloadTransaction> call, Response<ModelDownloadTransaction> response) {
                // "200" is read from the body's own response code, not the HTTP status. A null
                // body makes getResponseCode throw here. The outer catch then logs it and shows
                // the HTTP status, and the progress dialog is dismissed.
                printObject((response.body() != null) ? response.body() : "");
                final ModelDownloadTransaction regResponse = response.body();
                try {
                    if (regResponse.getResponseCode().equals("200")) {
                        printTransactionDownloadData(regResponse);
                        try {
                            if (isShow) {
                                DialogUtils.getSimpleDialog(mContext, mContext.getResources().getString(R.string.str_transaction_download_complete), new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean yesClicked) {
                                        // Saving runs from this callback whichever button was
                                        // pressed, because yesClicked is not read.
                                        saveTransactionData(mContext, regResponse);
                                    }
                                }).show();
                            } else {
                                // Saving runs on the main thread before finish, so the activity
                                // closes only after the last upsert has returned.
                                saveTransactionData(mContext, regResponse);
                                ((Activity) mContext).finish();
                            }
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                    } else {
                        // A body code other than "200" shows the server's own message, and nothing
                        // is saved.
                        DialogUtils.getSimpleDialog(mContext, mContext.getResources().getString(R.string.app_name), regResponse.getResponseMsg()).show();
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    // The message shown ends with the HTTP status code, for example the error text
                    // followed by 500.
                    DialogUtils.getSimpleDialog(mContext, mContext.getResources().getString(R.string.app_name),
                            mContext.getResources().getString(R.string.str_error_occurred) + response.code()).show();
                }

                // Without isShow the activity is already finishing, but its window is still there
                // to dismiss until it is destroyed.
                if (!((Activity) mContext).isDestroyed()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ModelDownloadTransaction> call, Throwable throwable) {
                // Here dismissal is skipped as soon as the activity is finishing, while onResponse
                // checks for destruction instead.
                if (!((Activity) mContext).isFinishing()) {
                    progressDialog.dismiss();
                }
                // The call is marked cancelled, and then the throwable's message is shown in a
                // dialog.
                call.cancel();
                DialogUtils.getSimpleDialog(mContext, mContext.getResources().getString(R.string.app_name), throwable.getMessage()).show();

            }
        });
    }

    /**
     * Upserts basic details, then bank, land and variety records, one DbUtils call per record.
     * Each list is skipped when it is null or empty, so a reply that carries only some lists still
     * stores those.
     */
    private static void saveTransactionData(Context mContext, ModelDownloadTransaction objTrans) {
        ArrayList<ModelFarmerBasic> basicList = objTrans.getBasicList();
        ArrayList<ModelFarmerBank> bankList = objTrans.getBankList();
        ArrayList<ModelFarmerLand> cropList = objTrans.getCropList();
        ArrayList<ModelFarmerVariety> varietyList = objTrans.getVarietyList();
        if (basicList != null && basicList.size() != 0) {
            for (ModelFarmerBasic objFarmerBasic : basicList) {
                DbUtils.insertOrUpdateFarmerDetails(mContext, objFarmerBasic);
            }
        }
        if (bankList != null && bankList.size() != 0) {
            for (ModelFarmerBank objFarmerBank : bankList) {
                DbUtils.insertOrUpdateFarmerBankDetails(mContext, objFarmerBank);
            }
        }
        if (cropList != null && cropList.size() != 0) {
            for (ModelFarmerLand objFarmerLand : cropList) {
                DbUtils.insertOrUpdateFarmerLandDetails(mContext, objFarmerLand);
            }
        }
        if (varietyList != null && varietyList.size() != 0) {
            for (ModelFarmerVariety objVariety : varietyList) {
                DbUtils.insertOrUpdateFarmerVarietyData(mContext, objVariety);
            }
        }
    }

    /**
     * Converts display text to SQLite text and throws ParseException when the text does not fit
     * the display pattern. Parsing is lenient by default, so out-of-range fields roll over; for
     * example, day 32 moves into the next month.
     */
    public static String getSQLiteDate(String date) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT);
        Date date1 = fmt.parse(date);
        SimpleDateFormat fmtOut = new SimpleDateFormat(SQLITE_DATE_FORMAT);
        return fmtOut.format(date1);
    }

    /**
     * The reverse of getSQLiteDate: turns SQLite text back into display text, changing only the
     * order of day, month and year and keeping the time of day.
     */
    public static String getSyncDate(String date) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat(SQLITE_DATE_FORMAT);
        Date date1 = fmt.parse(date);
        SimpleDateFormat fmtOut = new SimpleDateFormat(DATE_FORMAT);
        return fmtOut.format(date1);
    }

    /**
     * Scans launcher activities for a package name that contains
     * Constants.AppConfig.APP_UTILITY_SEARCH_PACKAGE as a substring. Any exception during the
     * query gives false.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : pkgAppsList) {
                if (resolveInfo.activityInfo.packageName.contains(Constants.AppConfig.APP_UTILITY_SEARCH_PACKAGE)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Runs the same launcher scan and returns the first matching package name, or null when
     * nothing matches or the query throws.
     */
    public static String getPackageInstalledName(Context mContext) {
        String packageName = null;
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : pkgAppsList) {
                if (resolveInfo.activityInfo.packageName.contains(Constants.AppConfig.APP_UTILITY_SEARCH_PACKAGE)) {
                    packageName = resolveInfo.activityInfo.packageName;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return packageName;
    }

    /**
     * Runs the same launcher scan again and returns the first match's launcher icon, or null.
     */
    public static Drawable getPackageIcon(Context mContext, String packageName) {
        Drawable icon = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : pkgAppsList) {
                if (resolveInfo.activityInfo.packageName.contains(Constants.AppConfig.APP_UTILITY_SEARCH_PACKAGE)) {
                    icon = resolveInfo.activityInfo.loadIcon(pm);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return icon;
    }

    /**
     * Appends a red asterisk through HTML. Html.fromHtml parses the existing label as well, so a <
     * or & already in the text is read as markup, and calling this twice adds two asterisks.
     */
    public static void setFieldMandatory(TextView textView) {
        String label = textView.getText() + "<font color='red'>*</font>";
        textView.setText(Html.fromHtml(label), TextView.BufferType.SPANNABLE);
    }

    /**
     * Checks the Indian PAN layout: five uppercase letters, four digits, then one uppercase
     * letter, across the whole string. For example, ABCDE1234F passes and abcde1234f fails; a null
     * pan throws.
     */
    public static boolean isValidPan(String pan) {
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pan);
        return m.matches();
    }

    /**
     * Accepts dd/MM/yyyy or a bare year. If date parsing fails, the whole text is parsed as a
     * year, and text that is neither throws NumberFormatException. Either way only the year is
     * kept, so month and day never affect the age.
     */
    public static int calculateAge(String yyyyMM) {
        int birthdateInt;
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = sdf1.parse(yyyyMM);
            birthdateInt = Integer.parseInt(new SimpleDateFormat("yyyy").format(date1));
        } catch (Exception e) {
            birthdateInt = Integer.parseInt(yyyyMM);
        }
        return calculateAge(birthdateInt);
    }

    /**
     * Takes the plain year difference from the current year; a birth year in the future gives a
     * negative age.
     */
    private static int calculateAge(int birthdateInt) {
        int currentAge;
        currentAge = Calendar.getInstance().get(Calendar.YEAR) - birthdateInt;
        return currentAge;
    }

    /**
     * Always returns 12 X characters, the length of an Aadhaar number, without reading any input.
     */
    public static String getMaskedAadharNumber(){
        String adharNumberMask = "";
        char[] arrAdhar = new char[12];
        for(int i=0;i<arrAdhar.length;i++){
            if(i<arrAdhar.length){
                arrAdhar[i] = 'X';
            }
        }
        adharNumberMask = new String(arrAdhar);
        return adharNumberMask;
    }

    /**
     * Returns length X characters: zero gives an empty string, and a negative length throws
     * NegativeArraySizeException.
     */
    public static String getMaskedNumber(int length){
        String maskedNumber = "";
        char[] arrAdhar = new char[length];
        for(int i=0;i<arrAdhar.length;i++){
            if(i<arrAdhar.length){
                arrAdhar[i] = 'X';
            }
        }
        maskedNumber = new String(arrAdhar);
        return maskedNumber;
    }

    /**
     * Keeps the last four characters and replaces the rest with X, so 123456789012 gives
     * XXXXXXXX9012. Input of exactly four characters comes back unchanged, and shorter input
     * throws StringIndexOutOfBoundsException.
     */
    public static String generateSemiMaskedNumber(String stringNumber) {
        String lastFour = stringNumber.substring(stringNumber.length() - 4, stringNumber.length());
        String maskedNumber="";
        for(int i=0; i<stringNumber.length()-4; i++){
            maskedNumber+="X";
        }
        maskedNumber=maskedNumber+lastFour;
        return maskedNumber;
    }
}
