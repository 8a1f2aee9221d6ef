/*
 * Builds the app's AlertDialogs and the two log-maintenance flows behind them. Each factory
 * returns a dialog titled with the app name, and its buttons dismiss it only while the hosting
 * Activity is not finishing. Where a listener is passed, the buttons report the choice through
 * AlertDialogListener.onConfirmed. sendEmailDialog and purgingDialog collect a dd-MM-yyyy date
 * range. They hand it to attacheErrorLogFile, which zips the matching dated log folders and opens
 * a mail chooser, or to deleteLogFiles, which removes those folders. Both of those walk the
 * directory given by AppPreferences.getErrorLogFilePath and read each entry name as a date. Click
 * handlers cast the context to Activity, so callers must pass an Activity.
 */
package com.fenvivio.odishaselffarmerregistration.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.fenvivio.odishaselffarmerregistration.BaseApplicationClass;
import com.fenvivio.odishaselffarmerregistration.R;
import com.fenvivio.odishaselffarmerregistration.db.AppPreferences;
import com.fenvivio.odishaselffarmerregistration.listeners.AlertDialogListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DialogUtils {

    /**
     * Builds a non-cancelable message dialog whose single neutral OK button only dismisses it. The
     * dialog is returned unshown, so callers chain show().
     */
    public static AlertDialog getSimpleDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setNeutralButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast happens at click time, so a non-Activity context fails with
                        // ClassCastException only when OK is pressed, not when the dialog is
                        // built.
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Like the message-only form, but uses a positive OK button that also notifies the listener.
     * The listener must not be null, because it is invoked unconditionally.
     */
    public static AlertDialog getSimpleDialog(Context context,
                                              String message, final AlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                        // This runs even when the Activity is finishing and the dismiss was
                        // skipped, so the listener always hears true once OK is pressed.
                        listener.onConfirmed(true);
                    }
                });
        return builder.create();
    }

    /**
     * Takes a caller-supplied title instead of the app name and adds the launcher background icon.
     * It otherwise behaves like the first overload.
     */
    public static AlertDialog getSimpleDialog(Context context,
                                              String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher_background);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Scans objects in order and returns the position of the first entry equal to value, ignoring
     * case. For example, "male" in {"Female", "Male"} gives 1. A null or empty value, or no match
     * at all, returns 0, the same as a match on the first entry. A null objects array throws only
     * when value is non-empty, and a null element throws NullPointerException when it is reached.
     */
    public static int getIndex(final String value,
                               final String[] objects) {
        int index = 0;
        if (TextUtils.isEmpty(value)) {
            return index;
        }
        for (int i = 0, size = objects.length; i < size; i++) {
            if (objects[i].equalsIgnoreCase(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds a two-button confirmation. The positive button reports true and the negative button
     * reports false, each after the guarded dismiss. Button labels are plain strings here rather
     * than resource ids, and the listener must be non-null for both buttons.
     */
    public static AlertDialog getConfirmationDialog(Context context,
                                                    String message,String positiveButton,String negativeButton ,
                                                    final AlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                        listener.onConfirmed(true);
                    }
                });
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
                listener.onConfirmed(false);
            }
        });
        return builder.create();
    }

    /**
     * Behaves like the listener overload of getSimpleDialog, but the title becomes the app name
     * followed by " Version: " and the value from Utils.getAppVersion.
     */
    public static AlertDialog getSimpleDialogForFeatures(Context context,String message,
                                              final AlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.app_name) + " Version: " + Utils.getAppVersion(context));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!((Activity) context).isFinishing()) {
                            dialog.dismiss();
                        }
                        listener.onConfirmed(true);
                    }
                });
        return builder.create();
    }

    /**
     * Builds the master key dialog. The builder keeps its default cancelability, so this dialog
     * can be closed without entering a key. Its submit control is a Button inside the inflated
     * layout, not a dialog button, so pressing it never auto-dismisses the dialog. The dialog
     * stays open while errors are shown on the field.
     */
    public static AlertDialog getMasterKeyDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_master_key,null);
        final EditText edtMasterKey = view.findViewById(R.id.edt_master_key);
        Button btnMasterKey = view.findViewById(R.id.btn_master_key);

        builder.setView(view);

        // The dialog is created before the click listener is attached so that the listener can
        // capture this exact instance and dismiss it.
        final AlertDialog alertDialog = builder.create();

        btnMasterKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so surrounding spaces are tolerated. An empty value
                // gets its own error, separate from a wrong key.
                String value = edtMasterKey.getText().toString().trim();
                if (TextUtils.isEmpty(value)){
                    edtMasterKey.setError("Please enter master key");
                }else if (!(Constants.MASTER_KEY_UAT.equals(value))){
                    edtMasterKey.setError("Please enter valid master key");
                }else {
                    // On a match the flag is persisted before the dismiss check, so it is stored
                    // even when the Activity is finishing.
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.setMasterKeyEntered(true);
                    if (!((Activity) context).isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
        return alertDialog;
    }

    /**
     * Builds a cancelable dialog that collects a from/to date range, with both dates defaulting to
     * today, and on SEND passes the range to attacheErrorLogFile. The dialog is shown before it is
     * returned, because the positive button view exists only after show().
     */
    public static AlertDialog sendEmailDialog(final Context context){
        final AppPreferences appPreferences = new AppPreferences(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_settings);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_send_email, null);
        builder.setView(view);

        final EditText fromDate = view.findViewById(R.id.layout_purging_edt_from_date);
        final EditText toDate = view.findViewById(R.id.layout_purging_edt_to_date);
        ImageButton imageButtonFromDate = view.findViewById(R.id.layout_purging_btn_from_date);
        ImageButton imageButtonToDate = view.findViewById(R.id.layout_purging_btn_to_date);

        // The default texts have no trailing space, while picked dates get one.
        // SimpleDateFormat.parse(String) need not consume the whole text, so both forms parse the
        // same.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        fromDate.setText(simpleDateFormat.format(date));
        toDate.setText(simpleDateFormat.format(date));

        imageButtonFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, whatever date the field currently holds.
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The day and month are zero-padded to fit dd-MM-yyyy. The picker's month
                        // is 0-based, hence the +1. For example, day 5 with month index 2 becomes
                        // "05-03-", followed by the year and a trailing space.
                        String day = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        String monthName = String.valueOf(month+1);
                        if (month+1 < 10) {
                            monthName = "0" + monthName;
                        }
                        String dayMonthYear = day + "-" + monthName + "-" + year + " ";
                        fromDate.setText(dayMonthYear);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            
                DatePicker datePicker = pickerDialog.getDatePicker();
                // This keeps the from date at or before the chosen to date. The maximum is the to
                // date's local midnight plus one second, so that day itself stays selectable. If
                // the to field does not parse, the limit falls back to now plus one second.
                try {
                    Date maxDate = new SimpleDateFormat("dd-MM-yyyy").parse(toDate.getText().toString());
                    datePicker.setMaxDate(maxDate.getTime() + 1000);
                }catch (Exception e){
                    datePicker.setMaxDate(System.currentTimeMillis() + 1000);
                }

                pickerDialog.show();
            }
        });

        imageButtonToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String day = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        String monthName = String.valueOf(month+1);
                        if (month+1 < 10) {
                            monthName = "0" + monthName;
                        }
                        String dayMonthYear = day + "-" + monthName + "-" + year + " ";
                        toDate.setText(dayMonthYear);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = pickerDialog.getDatePicker();
                // The to date is bounded below by the from date and above by now. If the from
                // field does not parse, only the upper bound is set.
                try {
                    Date minDate = new SimpleDateFormat("dd-MM-yyyy").parse(fromDate.getText().toString());
                    datePicker.setMinDate(minDate.getTime());
                    datePicker.setMaxDate(System.currentTimeMillis() + 1000);
                }catch (Exception e){
                    datePicker.setMaxDate(System.currentTimeMillis() + 1000);
                }

                pickerDialog.show();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        // Click is handled after show() so the dialog stays open on validation errors
        builder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            // Registering a positive button on the builder is what makes
            // getButton(BUTTON_POSITIVE) return a view after show(). This listener itself is
            // replaced below.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        showDialogDivider(context, alertDialog);

        // Setting the button view's own listener bypasses the dialog's automatic dismiss. The
        // dialog closes only on the success branch.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only empty fields are checked here. Date parsing and range order are handled
                // inside attacheErrorLogFile.
                if(TextUtils.isEmpty(fromDate.getText().toString())){
                    getSimpleDialog(context,"Please select from date").show();
                }else if(TextUtils.isEmpty(toDate.getText().toString())){
                    getSimpleDialog(context,"Please select to date").show();
                }
                else {
                    // The dialog is dismissed even when attacheErrorLogFile goes on to show a "no
                    // files" or "invalid date" message.
                    attacheErrorLogFile(context, fromDate.getText().toString(), toDate.getText().toString());
                    if (!((Activity) context).isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
        return alertDialog;
    }


    /**
     * Sends the logs for a date range. It collects the files of every log subfolder whose name,
     * read as dd-MM-yyyy, falls within fromDate to toDate inclusive. It zips them into
     * Self_Farmer_App_Log.zip inside the log directory and opens a chooser for an
     * ACTION_SEND_MULTIPLE mail carrying the zip. It shows a message instead when the directory is
     * empty, when an inverted range is detected, or when no zip URI is produced.
     */
    public  static void attacheErrorLogFile(Context context,String fromDate,String toDate) {

        AppPreferences appPreferences = new AppPreferences(context);
        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");

        String[] TO = {"applogs@mail.example"};
        // This flag is cleared only when some folder lies outside the range and toDate precedes
        // fromDate. It then wins over any files collected, so the mail is not sent.
        boolean differentDate = true;
        intent.putExtra(Intent.EXTRA_EMAIL, TO);
        String emailSubject = "Self Farmer App"+fromDate+"-"+toDate+"Mobile Number User " +appPreferences.getUserID();
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // Granting read permission lets the receiving mail app open the FileProvider content
            // URI. setFlags replaces any earlier flags, and addFlags then adds to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);

        }catch (Exception ex) {

        }
        File dir = null;
        dir = new File(appPreferences.getErrorLogFilePath());
        String[] fileNames = dir.list();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        List<String> files = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList();

        // File.list returns null when the path is not a readable directory. That case and an empty
        // directory both end in the "No files to send." message.
        if (fileNames == null || fileNames.length == 0){
            getSimpleDialog(context,"No files to send.").show();
        }else {
            for (String fileName : fileNames) {
                File logFolder = new File(appPreferences.getErrorLogFilePath() + "/" + fileName);
                try {
                    // Entry names that are not dates, such as a zip left from an earlier run,
                    // throw ParseException and are skipped. The user dates are parsed inside the
                    // same try, so a from or to text that does not parse skips every folder.
                    Date currentFileDate = sdf.parse(logFolder.getName());
                    Date userFromDate = sdf.parse(fromDate);
                    Date userToDate = sdf.parse(toDate);

                    // The strictly-between test and the equal-to-either-end test together make the
                    // range inclusive at both ends. For example, from 01-05 to 03-05 of one year
                    // matches the folders for days 01, 02 and 03 but not 04. Equality holds
                    // because both sides parse to local midnight.
                    if (currentFileDate.before(userToDate) && (currentFileDate.after(userFromDate))) {
                        // A matching entry must be a directory. listFiles returns null for a plain
                        // file, and the loop then throws an exception that the ParseException
                        // handler does not catch.
                        for (File logFile : logFolder.listFiles()) {
                            files.add(logFile.toString());
                        }
                    } else if (currentFileDate.equals(userFromDate) || currentFileDate.equals(userToDate)) {
                        for (File logFile : logFolder.listFiles()) {
                            files.add(logFile.toString());
                        }
                    } else {

                        if (userToDate.before(userFromDate)) {
                            differentDate = false;
                        }
                    }
                } catch (ParseException e) {

                }
            }
            try {
                // Any exception from zipping or building the URI is swallowed. That leaves uris
                // empty and leads to the "No files to send" message.
                File singleZipFile = Utils.makeSingleZipOfMultipleFile(appPreferences.getErrorLogFilePath() + "/Self_Farmer_App_Log.zip", files);
                if (singleZipFile.exists()) {
                    // Above API 23 the zip is shared as a content URI through the app's
                    // FileProvider authority. On API 23 and below a plain file URI is used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        Uri file = FileProvider.getUriForFile(BaseApplicationClass.getContext(), "com.fenvivio.odishaselffarmerregistration.provider", singleZipFile);
                        uris.add(file);
                    } else {
                        Uri uri = Uri.fromFile(singleZipFile);
                        uris.add(uri);
                    }
                }
            } catch (Exception e) {
            }
            // An invalid range takes precedence, even when a zip was produced.
            if(differentDate == false){
                getSimpleDialog(context,"Invalid date selection").show();
            }else if(uris.isEmpty()){
                getSimpleDialog(context,"No files to send").show();
            }
            else {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                context.startActivity(Intent.createChooser(intent, "Send Mail.."));
            }
        }
    }

    /**
     * Registers an OnShowListener that resolves the platform "titleDivider" id and finds that view
     * in the dialog. The view found is not used further. Callers invoke this after show(), so the
     * listener applies only to later shows.
     */
    private static void showDialogDivider(final Context context, final AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                final int dividerId = context.getResources()
                        .getIdentifier("titleDivider", "id", "android");
                dialog.findViewById(dividerId);
            }
        });
    }

    /**
     * Builds a cancelable dialog that collects a date range no later than 30 days ago. After a Yes
     * confirmation it passes the range to deleteLogFiles. Like sendEmailDialog, it is shown before
     * returning so the DELETE button can take its own listener.
     */
    public static AlertDialog purgingDialog(final Context context){
        final AppPreferences appPreferences = new AppPreferences(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_settings);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_purging, null);
        builder.setView(view);

        final EditText fromDate = view.findViewById(R.id.layout_purging_edt_from_date);
        final EditText toDate = view.findViewById(R.id.layout_purging_edt_to_date);
        ImageButton imageButtonFromDate = view.findViewById(R.id.layout_purging_btn_from_date);
        ImageButton imageButtonToDate = view.findViewById(R.id.layout_purging_btn_to_date);

        // Both fields start at today minus 30 days, zero-padded to dd-MM-yyyy with a trailing
        // space. Calendar.add rolls the month and year over as needed.
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
        currentCalendar.add(Calendar.DATE,-30);
        String day = String.valueOf(currentCalendar.get(Calendar.DATE));
        if (Integer.parseInt(day)<10){
            day = "0" + day;
        }
        String month = String.valueOf(currentCalendar.get(Calendar.MONTH)+1);
        if (Integer.parseInt(month)<10){
            month = "0" + month;
        }
        fromDate.setText(day + "-" + month + "-" + currentCalendar.get(Calendar.YEAR) + " ");
        toDate.setText(day + "-" + month + "-" + currentCalendar.get(Calendar.YEAR) + " ");

        imageButtonFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                mCalendar.add(Calendar.DATE,-30);
                DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            String day = String.valueOf(dayOfMonth);
                            if (dayOfMonth < 10) {
                                day = "0" + day;
                            }
                            String monthName = String.valueOf(month + 1);
                            if (month + 1 < 10) {
                                monthName = "0" + monthName;
                            }
                            String dayMonthYear = day + "-" + monthName + "-" + year + " ";
                            fromDate.setText(dayMonthYear);
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

            DatePicker datePicker = pickerDialog.getDatePicker();
            // The latest selectable date is 30 days before now, so folders from the last 30 days
            // cannot be picked through the picker.
            datePicker.setMaxDate(mCalendar.getTimeInMillis());
            pickerDialog.show();
        }
        });

        imageButtonToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mCalendar = Calendar.getInstance(TimeZone.getDefault());
                mCalendar.add(Calendar.DATE,-30);
                DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String day = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        String monthName = String.valueOf(month+1);
                        if (month+1 < 10) {
                            monthName = "0" + monthName;
                        }
                        String dayMonthYear = day + "-" + monthName + "-" + year + " ";
                        toDate.setText(dayMonthYear);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = pickerDialog.getDatePicker();
                // Only an upper bound is set here, so the picker allows a to date earlier than the
                // from date. deleteLogFiles rejects that case.
                datePicker.setMaxDate(mCalendar.getTimeInMillis());
                pickerDialog.show();
            }
        });

        // Set up the buttons
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
            }
        });

        // Click is handled after show() so the dialog stays open on validation errors
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        showDialogDivider(context, alertDialog);

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TextUtils.isEmpty(fromDate.getText().toString())){
                    getSimpleDialog(context,"Please select from date").show();
                }else if(TextUtils.isEmpty(toDate.getText().toString())){
                    getSimpleDialog(context,"Please select to date").show();
                }
                else {
                    // Deletion runs only on Yes. The confirmation callback reads the field texts
                    // at the moment Yes is pressed.
                    DialogUtils.getConfirmationDialog(context, "Are you sure you want to delete the Logs?", "Yes", "No", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean result) {
                            if(result) {
                                deleteLogFiles(context, fromDate.getText().toString(), toDate.getText().toString());
                                if (!((Activity) context).isFinishing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        }
                    }).show();

                    // The range dialog closes right after the confirmation is shown, whatever the
                    // answer. The dismiss in the Yes branch therefore acts on a dialog that is
                    // already closed.
                    if (!((Activity) context).isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
        return alertDialog;
    }
    /**
     * Deletes dated log folders in the range, both ends included, using the same name parsing as
     * attacheErrorLogFile. Any exception, including user dates that do not parse, is caught by the
     * outer catch and reported.
     */
    public  static void deleteLogFiles(Context context,String fromDate,String toDate){
        try {
            AppPreferences appPreferences = new AppPreferences(context);
            File dir = null;
            dir = new File(appPreferences.getErrorLogFilePath());
            String[] fileNames = dir.list();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // A null or empty listing shows "No logs available" without parsing the user dates.
            if(fileNames!=null && fileNames.length!=0) {
                Date userToDate = sdf.parse(toDate);
                Date userFromDate = sdf.parse(fromDate);
                // An inverted range is rejected before any folder is touched. Equal from and to
                // dates are allowed and delete just that day's folder.
                if(userToDate.before(userFromDate)) {
                    getSimpleDialog(context,"Invalid date selection").show();
                }else{
                    for (int i = 0; i < fileNames.length; i++) {
                        File logFolder = new File(appPreferences.getErrorLogFilePath() + "/" + fileNames[i]);
                        try {
                            Date currentFileDate = sdf.parse(logFolder.getName());
                            Date userFromDate1 = sdf.parse(fromDate);
                            Date userToDate1 = sdf.parse(toDate);
                            if (currentFileDate.before(userToDate1) && (currentFileDate.after(userFromDate1))) {
                                // A folder can only be removed once it is empty
                                File[] children = logFolder.listFiles();
                                if (children != null) {
                                    for (File child : children) {
                                        child.delete();
                                    }
                                }
                                // File.delete returns false rather than throwing. A folder that
                                // still has contents, such as a non-empty subdirectory, is left in
                                // place without any message.
                                logFolder.delete();
                            } else if (currentFileDate.equals(userFromDate1) || currentFileDate.equals(userToDate1)) {
                                // The boundary folders skip entries that are not regular files, so
                                // any such entry keeps the folder non-empty and its delete fails
                                // quietly. If listFiles returns null, the NullPointerException
                                // escapes the inner catch, stops the loop and shows "Error
                                // Occurred".
                                for (File logFile : logFolder.listFiles()) {
                                    if(logFile.isFile() && logFile.exists()){
                                        logFile.delete();
                                    }
                                }
                                logFolder.delete();
                            }
                        } catch (ParseException e) {

                        }
                    }
                }
            }else{
               getSimpleDialog(context,"No logs available").show();
            }
        }catch (Exception e){
            getSimpleDialog(context,"Error Occurred").show();
        }

    }
}
