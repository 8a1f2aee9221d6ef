package com.fenvivio.odishaselffarmerregistration.listeners;

public interface OnLandDeleteListener {
    /**
     * Reports the result of a land delete, with the acre and list position of the entry.
     */
    void OnDelete(boolean isDeleted, String acre, int position);
}
