package com.accenture.avs.sdk.objects;

import android.os.Parcelable;

/**
 * Interface implemented from all objects which behaves as an package
 */
public interface IPackage extends Parcelable {

    /**
     *
     * @return the package id
     */
    int getPackageId();

    /**
     *
     * @return the package name
     */
    String getPackageName();

    /**
     *
     * @return the package type
     */
    String getPackageType();
}
