/*
 * Account subclass whose no-argument constructor runs the Account constructor and then sets the
 * inherited isAdmin field to true. CREATOR turns Parcel data back into instances through the
 * protected Parcel constructor, and describeContents reports no special contents.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains information about Master {@link Account}
 *
 */
public class MasterAccount extends Account implements Parcelable {

    public static final Parcelable.Creator<MasterAccount> CREATOR = new Parcelable.Creator<MasterAccount>() {
        @Override
        public MasterAccount createFromParcel(Parcel in) {
            return new MasterAccount(in);
        }

        @Override
        public MasterAccount[] newArray(int size) {
            return new MasterAccount[size];
        }
    };

    public MasterAccount() {
        super();
        isAdmin = true;
    }

    protected MasterAccount(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
