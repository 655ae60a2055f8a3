/*
 * Holds a user account's data as a plain mutable bean. Every field has a getter and setter that
 * store and return the value unchanged, with no validation, parsing or derived values. The flags
 * and levels are kept as raw strings, so callers must compare their text themselves. The three
 * lists and the nested profile and ext objects are stored and returned by reference. Unlike the
 * other model classes here, it does not implement Serializable.
 */
package com.zalnono.vanilla.ui.download.model;

import java.util.ArrayList;

public class UserData {
	private String accountDeviceIdType;
	private String accountDeviceId;
	/**
	 * Unlike the other fields, clusterList has package access, so classes in this package can read
	 * or replace it directly without going through getClusterList or setClusterList.
	 */
	ArrayList<ClusterData> clusterList;
	/**
	 * Being a primitive int, the threshold reads as 0 until set, which cannot be told apart from a
	 * threshold actually set to 0.
	 */
	private int crmAccountPurchaseBlockingThresholdValue;
	private String userPcLevelVod;
	private String userPCLevelEpg;
	private String userRememberPinFlag;
	private String crmAccountStatus;
	private String statusDescription;
	/**
	 * Kept as a String rather than a boolean, so null means the value was never set, which is
	 * distinct from any text value.
	 */
	private String isFirstLogin;
	private UserProfileData profileData;
	private String qualitySetting;
	private String crmAccountType;
	private ArrayList<PackageData> packageList;
	private String userPcExtendedRatings;
	private String userParentalControl;
	/**
	 * Also a string, so the getter returns null when no value was provided.
	 */
	private String streamingEnabled;
	private String username;
	private String flagPayPal;
	private ExtObjectData extObject;
	private ArrayList<PaymentData> paymentList;
	private String loglevel;
	private String rememberPurchasePin;

	public String getAccountDeviceId() {
		return accountDeviceId;
	}

	public void setAccountDeviceId(String accountDeviceId) {
		this.accountDeviceId = accountDeviceId;
	}

	public String getAccountDeviceIdType() {
		return accountDeviceIdType;
	}

	public void setAccountDeviceIdType(String accountDeviceIdType) {
		this.accountDeviceIdType = accountDeviceIdType;
	}

	public int getCrmAccountPurchaseBlockingThresholdValue() {
		return crmAccountPurchaseBlockingThresholdValue;
	}

	public void setCrmAccountPurchaseBlockingThresholdValue(int crmAccountPurchaseBlockingThresholdValue) {
		this.crmAccountPurchaseBlockingThresholdValue = crmAccountPurchaseBlockingThresholdValue;
	}

	public String getUserPcLevelVod() {
		return userPcLevelVod;
	}

	public void setUserPcLevelVod(String userPcLevelVod) {
		this.userPcLevelVod = userPcLevelVod;
	}

	public String getUserPCLevelEpg() {
		return userPCLevelEpg;
	}

	public void setUserPCLevelEpg(String userPCLevelEpg) {
		this.userPCLevelEpg = userPCLevelEpg;
	}

	public String getUserRememberPinFlag() {
		return userRememberPinFlag;
	}

	public void setUserRememberPinFlag(String userRememberPinFlag) {
		this.userRememberPinFlag = userRememberPinFlag;
	}

	public String getCrmAccountStatus() {
		return crmAccountStatus;
	}

	public void setCrmAccountStatus(String crmAccountStatus) {
		this.crmAccountStatus = crmAccountStatus;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public UserProfileData getProfileData() {
		return profileData;
	}

	public void setProfileData(UserProfileData profileData) {
		this.profileData = profileData;
	}

	public String getQualitySetting() {
		return qualitySetting;
	}

	public void setQualitySetting(String qualitySetting) {
		this.qualitySetting = qualitySetting;
	}

	public String getCrmAccountType() {
		return crmAccountType;
	}

	public void setCrmAccountType(String crmAccountType) {
		this.crmAccountType = crmAccountType;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list also change this
	 * object's data; it is null until setPackageList is called.
	 */
	public ArrayList<PackageData> getPackageList() {
		return packageList;
	}

	public void setPackageList(ArrayList<PackageData> packageList) {
		this.packageList = packageList;
	}

	public String getUserPcExtendedRatings() {
		return userPcExtendedRatings;
	}

	public void setUserPcExtendedRatings(String userPcExtendedRatings) {
		this.userPcExtendedRatings = userPcExtendedRatings;
	}

	public String getUserParentalControl() {
		return userParentalControl;
	}

	public void setUserParentalControl(String userParentalControl) {
		this.userParentalControl = userParentalControl;
	}

	public String getStreamingEnabled() {
		return streamingEnabled;
	}

	public void setStreamingEnabled(String streamingEnabled) {
		this.streamingEnabled = streamingEnabled;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFlagPayPal() {
		return flagPayPal;
	}

	public void setFlagPayPal(String flagPayPal) {
		this.flagPayPal = flagPayPal;
	}

	public ExtObjectData getExtObject() {
		return extObject;
	}

	public void setExtObject(ExtObjectData extObject) {
		this.extObject = extObject;
	}

	public ArrayList<PaymentData> getPaymentList() {
		return paymentList;
	}

	public void setPaymentList(ArrayList<PaymentData> paymentList) {
		this.paymentList = paymentList;
	}

	/**
	 * Like the other list getters, this returns the live field, which stays null until a list is
	 * set.
	 */
	public ArrayList<ClusterData> getClusterList() {
		return clusterList;
	}

	public void setClusterList(ArrayList<ClusterData> clusterList) {
		this.clusterList = clusterList;
	}

	/**
	 * rememberPurchasePin is a separate field from userRememberPinFlag; setting one does not touch
	 * the other.
	 */
	public String getRememberPurchasePin() {
		return rememberPurchasePin;
	}

	public void setRememberPurchasePin(String rememberPurchasePin) {
		this.rememberPurchasePin = rememberPurchasePin;
	}

	/**
	 * Returns the log level text exactly as stored; no level names are checked here.
	 */
	public String getLoglevel() {
		return loglevel;
	}

	public void setLoglevel(String loglevel) {
		this.loglevel = loglevel;
	}

}
