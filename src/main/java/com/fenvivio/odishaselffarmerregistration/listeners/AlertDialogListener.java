package com.fenvivio.odishaselffarmerregistration.listeners;

/**
 * Callback for a two-button alert dialog. The boolean tells which button was pressed.
 */
public interface AlertDialogListener {

    /**
     * @param isConfirm true for positive button and false for negative button
     *                  clicked
     */
    void onConfirmed(boolean isConfirm);
}
