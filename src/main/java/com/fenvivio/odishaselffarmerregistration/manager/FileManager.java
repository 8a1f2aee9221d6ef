/*
 * Builds the app's folder layout on disk, names image and PDF files inside it, and writes or
 * deletes files there. The root is the app's internal files folder on Android Q and later and
 * external storage before that, with an SFRegistration folder holding Images and PDFs folders.
 * Constructing an instance makes any missing folders, so build one before saving into them. The
 * image name generators read the user ID from AppPreferences and add the current time, and the
 * Camera variants build their paths through getRootPath and log them.
 */
package com.fenvivio.odishaselffarmerregistration.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.fenvivio.odishaselffarmerregistration.BaseApplicationClass;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.logs.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileManager {

    private final String PDF_EXT = ".pdf";
    /**
     * Fields initialise in declaration order before the constructor body runs, so ROOT_PATH is
     * ready when PDF_PATH reads it; on Android Q and later this goes through
     * BaseApplicationClass.getContext(), which must be available even when a Context is passed in.
     */
    private final String ROOT_PATH = getPathBasedOnAndroidVersion();
    private final String PARENT_DIR_NAME = "SFRegistration";
    private final String FARMER_IMAGES_DIR_NAME = "Images";
    private Context mContext;
    private final String PDF_PATH = ROOT_PATH + File.separator + "PDFs";

    public FileManager(Context mContext) {
        this.mContext = mContext;
        // mkdir makes only one level and its false result is ignored, so the parent folder has to
        // be created before the Images folder inside it; if a level cannot be made, later writes
        // into it fail.
        File parentDir = new File(getAppParentDirectoryPath());
        if (!parentDir.exists()) {
            parentDir.mkdir();
        }
        File farmerImagesDir = new File(getFarmerImageDirectoryPath());
        if (!farmerImagesDir.exists()) {
            farmerImagesDir.mkdir();
        }
        File farmerImagesDiroCamera = new File(getFarmerImageDirectoryPathCamera());
        if (!farmerImagesDiroCamera.exists()) {
            farmerImagesDiroCamera.mkdir();
        }
        File parentDirCamera = new File(getAppParentDirectoryPathCamera());
        if (!parentDirCamera.exists()) {
            parentDirCamera.mkdir();
        }

        File PDFPAth = new File(PDF_PATH);
        if (!PDFPAth.exists()) {
            PDFPAth.mkdirs();
        }
    }

    /**
     * Each match is one non-alphanumeric character, and replaceAll with a backslash escape removes
     * every copy of it from value, e.g. "a-b c" loses "-" then " " to give "abc"; the matcher
     * keeps scanning the original text, so repeated characters only cause extra passes.
     */
    private String removeAllSplCharacters(String value) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            value = value.replaceAll("\\" + matcher.group(), "");
        }
        return value;
    }

    public String getAppParentDirectoryPath() {
        return getPathBasedOnAndroidVersion();
    }

    /**
     * Being static, it uses the application context rather than mContext; the result already ends
     * in SFRegistration, so getAppParentDirectoryPath returns it unchanged.
     */
    public static String getPathBasedOnAndroidVersion() {
        String rootPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            rootPath = BaseApplicationClass.getContext().getFilesDir() + File.separator + "SFRegistration";
        else
            rootPath = Environment.getExternalStorageDirectory() + File.separator + "SFRegistration";
        return rootPath;
    }

    public String getFarmerImageDirectoryPath() {
        return (getAppParentDirectoryPath() + File.separator
                + FARMER_IMAGES_DIR_NAME);
    }

    /**
     * Only builds a path and creates no file; the name is prefix, user ID and current
     * milliseconds, e.g. user 7 at 123 ms gives Images/ID_7_123.jpg, so two calls in the same
     * millisecond return the same path and a later save overwrites the first.
     */
    public String generateFarmerBasicImage(Context context) {
        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("ID");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        return (getFarmerImageDirectoryPath() + File.separator + imagePath);
    }

    public String generateFarmerBankImage(Context context) {

        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("BD");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        return (getFarmerImageDirectoryPath() + File.separator + imagePath);
    }

    public String generateFarmerLandImage(Context context) {

        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("M");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        return getFarmerImageDirectoryPath() + File.separator + imagePath;
    }

    /**
     * Any existing file is removed and recreated before writing, and createNewFile throws
     * IOException when the parent folder is missing; try-with-resources closes the stream even if
     * the write fails, which can leave a partly written file.
     */
    public void saveFile(File file, byte[] byteFile) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(byteFile);
            bos.flush();
        }
    }

    public void saveFile(String filePath, byte[] byteFile) throws IOException {
        File file = new File(filePath);
        saveFile(file, byteFile);
    }

    public String getFileName(String filePath) {
        return getFileName(new File(filePath));
    }

    public String getFileName(File file) {
        return file.getName();
    }

    /**
     * Deletes only the direct children and keeps the folder itself; listFiles gives null for a
     * missing path or a plain file, which is skipped, and a child folder that still has contents
     * stays because File.delete fails on it.
     */
    private void deleteFile(File parentFile) throws IOException {
        if (parentFile != null) {
            File[] files = parentFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The boolean from delete is ignored, so a missing file or a non-empty folder is left in place
     * without notice.
     */
    public void deleteSingleFile(File parentFile) throws IOException {
        if (parentFile != null) {
            parentFile.delete();
        }
    }

    public String getPDFDirPath() {
        return PDF_PATH;
    }

    /**
     * Appends the .pdf extension, so fileName is passed without it, e.g. "abc" gives
     * .../SFRegistration/PDFs/abc.pdf.
     */
    public String getPDFFilePath(String fileName) {
        return getPDFDirPath() + File.separator + fileName + PDF_EXT;
    }

    /**
     * Same naming scheme as generateFarmerBasicImage, but rooted at
     * getFarmerImageDirectoryPathCamera and logged before returning.
     */
    public String generateFarmerBasicImageCamera(Context context) {
        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("ID");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        Logger.log("TEMP file Generate for Upload IMAGE ----->" + getFarmerImageDirectoryPathCamera() + File.separator + imagePath);
        return (getFarmerImageDirectoryPathCamera() + File.separator + imagePath);
    }

    public String generateFarmerBankImageCamera(Context context) {

        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("BD");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        Logger.log("TEMP file Generate for Upload IMAGE ----->" + getFarmerImageDirectoryPathCamera() + File.separator + imagePath);
        return (getFarmerImageDirectoryPathCamera() + File.separator + imagePath);
    }

    public String generateFarmerLandImageCamera(Context context) {

        StringBuilder imagePath = new StringBuilder();
        AppPreferences appPreferences = new AppPreferences(context);
        imagePath.append("M");
        imagePath.append("_");
        imagePath.append(appPreferences.getUserID());
        imagePath.append("_");
        imagePath.append(System.currentTimeMillis());
        imagePath.append(".jpg");
        Logger.log("TEMP file Generate for Upload IMAGE ----->" + getFarmerImageDirectoryPathCamera() + File.separator + imagePath);
        return getFarmerImageDirectoryPathCamera() + File.separator + imagePath;
    }


    public String getFarmerImageDirectoryPathCamera() {
        return (getAppParentDirectoryPathCamera() + File.separator
                + FARMER_IMAGES_DIR_NAME);
    }

    /**
     * Appends SFRegistration to getRootPath, which names an SFRegistration folder under the same
     * root that getAppParentDirectoryPath uses.
     */
    public String getAppParentDirectoryPathCamera() {
        return (getRootPath() + File.separator + PARENT_DIR_NAME);
    }

    /**
     * Falls back to the application context when the instance was built with a null Context, and
     * stores it for later calls.
     */
    public String getRootPath() {
        if (mContext == null)
            mContext = BaseApplicationClass.getContext();
        String rootPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            rootPath = mContext.getFilesDir().getAbsolutePath();
        else
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return rootPath;
    }

}
