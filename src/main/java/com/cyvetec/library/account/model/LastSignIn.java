package com.cyvetec.library.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The last account that signed in on this device, as the app-open report answers it
 * ("last_signin"). grade is the reader's chosen gender channel ("0"/"1"), empty when unknown.
 */
public class LastSignIn {

    @SerializedName("id")
    private long id;

    @SerializedName("grade")
    private String grade = "";

    public String getGrade() {
        return grade;
    }

    /** Whether a user stands behind it. */
    public boolean isValid() {
        return id > 0;
    }
}
