package com.obranor.student.android.app;

/**
 * Result codes of the backend replies and app-wide constants.
 */
public class Constants {
    public static final int REQUEST_DATA_SUCCESS_RESULT_CODE = 1;
    // Codes without an entry in TipsUtil, so they cannot be mistaken for a mapped error.
    public static final int REQUEST_DATA_AUTH_RESULT_CODE = 14;
    public static final int REQUEST_DATA_PAYED_RESULT_CODE = 15;
    public static final int REQUEST_DATA_ORDER_OVERTIME_CODE = 16;

    public static final int REQUEST_LOGIN_RESULT_CODE = 1000;
    // The app id that also prefixes the push accounts ("1001_...").
    public static final String Schedule_APPID = "1001";
}
