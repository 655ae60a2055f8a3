/*
 * Holds a child account's profile data: names, user id, contact details, role and purchase flags,
 * status and a filter value. In the shown code only the Parcel constructor assigns these fields;
 * the public constructor leaves defaults, and there are no setters. writeToParcel and the Parcel
 * constructor handle all twelve fields in the same order and with the same types, so a change to
 * one needs the same change in the other.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances of this class represent a child account.
 */
public class ChildAccount implements Parcelable {
    
    private String firstname;
    private String surname;
    private String username;
    private long userId;
    private String email;
    private String mobileNumber;
    private boolean isMaster;
    private boolean purchaseEnabled;
    private boolean isAdmin;
    private String status;
    private String name;
    private int filtervalue;

    /**
     * Leaves the strings null, userId and filtervalue 0, and every flag false.
     */
    public ChildAccount() {
    }

    public String getFirstName() {
        return this.firstname;
    }

    public String getSurname() {
        return this.surname;
    }

    public String getUsername() {
        return this.username;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public boolean isMaster() {
        return this.isMaster;
    }
    
    public boolean isAdmin() {
        return this.isAdmin;
    }

    public boolean isPurchaseEnabled() {
        return this.purchaseEnabled;
    }

    public String getStatus() {
        return this.status;
    }

    public String getName() {
        return this.name;
    }
    
    public int getFiltervalue() {
        return this.filtervalue;
    }

    protected ChildAccount(Parcel in) {
        firstname = in.readString();
        surname = in.readString();
        username = in.readString();
        // Read as a long to match writeLong; reading it as an int would shift every later field.
        userId = in.readLong();
        email = in.readString();
        mobileNumber = in.readString();
        // Flags travel as single bytes, and any nonzero byte reads as true.
        isMaster = in.readByte() != 0;
        purchaseEnabled = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        status = in.readString();
        name = in.readString();
        filtervalue = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstname);
        dest.writeString(surname);
        dest.writeString(username);
        dest.writeLong(userId);
        dest.writeString(email);
        dest.writeString(mobileNumber);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isMaster ? 1 : 0));
        dest.writeByte((byte) (purchaseEnabled ? 1 : 0));
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeString(status);
        dest.writeString(name);
        dest.writeInt(filtervalue);
    }

    public static final Parcelable.Creator<ChildAccount> CREATOR = new Parcelable.Creator<ChildAccount>() {
        @Override
        public ChildAccount createFromParcel(Parcel in) {
            return new ChildAccount(in);
        }

        @Override
        public ChildAccount[] newArray(int size) {
            return new ChildAccount[size];
        }
    };

}
