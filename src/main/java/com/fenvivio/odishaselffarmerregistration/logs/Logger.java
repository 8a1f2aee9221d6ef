/*
 * Hands each log line to Utils.fileReadWrite, prefixed with Utils.getDate() and " : "; an
 * exception is turned into its stack-trace text and sent down the same path, and any failure while
 * logging is printed and swallowed.
 */
package com.fenvivio.odishaselffarmerregistration.logs;

import com.fenvivio.odishaselffarmerregistration.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    public static String TAG = "Self_Farmer_Registration/Log";

    public static void log(String str) {
        try {
            Utils.fileReadWrite(Utils.getDate() + " : " + str);
        } catch (Exception mEx) {
            mEx.printStackTrace();
        }
    }

    public static void log(Exception ex) {
        try {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            log(errors.toString());
        } catch (Exception mEx) {
            mEx.printStackTrace();
        }
    }
}
