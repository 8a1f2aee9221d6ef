package com.fenvivio.odishaselffarmerregistration.listeners;

public interface OnLandDeleteListener {
    /**
     * Reports the result of a land delete, with the KhataNo and list position of the entry.
     */
    void OnDelete(boolean isDeleted, String KhataNo, int position);
}
