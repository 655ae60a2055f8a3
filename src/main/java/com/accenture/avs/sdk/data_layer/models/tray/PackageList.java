/*
 * Holds one package entry, with its numeric id, name and type as read from JSON, and writes and
 * reads those three values through a Parcel. Metadata keeps a list of these entries and relies on
 * CREATOR when it reads that list back.
 */
package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;
import android.os.Parcelable;

import com.accenture.avs.sdk.objects.IPackage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageList implements IPackage
{
    @SerializedName("packageId")
    @Expose
    private int packageId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    /**
     * packageType is a free string; no enum or check restricts it here.
     */
    @SerializedName("packageType")
    @Expose
    private String packageType;

    public int getPackageId()
    {
        return packageId;
    }

    public void setPackageId(int packageId)
    {
        this.packageId = packageId;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getPackageType()
    {
        return packageType;
    }

    public void setPackageType(String packageType)
    {
        this.packageType = packageType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order int, string, string must match the constructor's reads exactly.
        dest.writeInt(this.packageId);
        dest.writeString(this.packageName);
        dest.writeString(this.packageType);
    }

    public PackageList()
    {
    }

    protected PackageList(Parcel in)
    {
        this.packageId = in.readInt();
        this.packageName = in.readString();
        this.packageType = in.readString();
    }

    /**
     * Parcel locates this field reflectively when readList in Metadata meets a PackageList
     * element.
     */
    public static final Parcelable.Creator<PackageList> CREATOR = new Parcelable.Creator<PackageList>()
    {
        public PackageList createFromParcel(Parcel source)
        {
            return new PackageList(source);
        }

        public PackageList[] newArray(int size)
        {
            return new PackageList[size];
        }
    };
}
