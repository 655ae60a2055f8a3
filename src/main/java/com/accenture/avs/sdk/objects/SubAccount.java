/*
 * Defines a sub-account as an Account whose inherited user fields can be filled through a
 * constructor, with a Parcelable creator attached.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class SubAccount extends Account implements Parcelable {

    /**
     * No-arg constructor to initialize empty fields.
     */
    public SubAccount() {
        super();
    }

    /**
     * Constructor with initialized data members.
     */
    public SubAccount(String userId, String userStatus, Boolean isAdmin, Boolean purchaseEnabled, String email, String pcLevelEpg, String pcLevelVod) {
        // Assigns the inherited fields directly after Account's no-arg constructor runs, so these
        // values replace any that constructor set.
        super();
        this.userId = userId;
        this.username = userId;
        this.userStatus = userStatus;
        this.password = userStatus;
        this.email = email;
        this.pcLevelEpg = pcLevelEpg;
        this.pcLevelVod = pcLevelVod;
        this.isAdmin = isAdmin;
        this.purchaseEnabled = purchaseEnabled;
    }

    protected SubAccount(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to size arrays of this type.
     */
    public static final Creator<SubAccount> CREATOR = new Creator<SubAccount>() {
        @Override
        public SubAccount createFromParcel(Parcel in) {
            return new SubAccount(in);
        }

        @Override
        public SubAccount[] newArray(int size) {
            return new SubAccount[size];
        }
    };
}
