/*
 * A mutable settings bag holding the parent view, content and mCpId ids, stream and ad URLs,
 * proxy, DRM license URL, product details, audio and subtitle lists, and playback flags. Values
 * are set one by one through setters and read back unchanged, except that the audio and subtitle
 * list getters never return null.
 */
package com.accenture.avs.sdk.bo.livechannel;

import android.view.View;

import com.accenture.avs.sdk.objects.Audio;
import com.accenture.avs.sdk.objects.Subtitle;

import java.util.ArrayList;

public class MMConfigurator {

	private View mParentView;
	/**
	 * Content id, mCpId and proxy port start at -1 and duration starts at 0; nothing here checks
	 * that a setter was called before a value is read.
	 */
	private int mContentId = -1;
	private int mCpId = -1;
	private String mCustomData;
	private String mVastTag;
	private long mDuration = 0;
	private String mUrl;
	private boolean isFastForward;
	private ArrayList<Audio> mAudioList;
	private ArrayList<Subtitle> mSubtitleList;
	private boolean isOffline;
	private int proxyPort = -1;
	private String proxyUrl;
	private String adUrl;
	private boolean isPrimeTimeEligible;
	private boolean isPrimeTimeStarted;
	private boolean contentHasSubtitles;
	private boolean pushDownload;
	private String productName;
	private String productId;
	private String drmLicenseURL;
	

	
	public View getParentView() {
		return mParentView;
	}
	public void setParentView(View mParentView) {
		this.mParentView = mParentView;
	}
	public int getContentId() {
		return mContentId;
	}
	public void setContentId(int mContentId) {
		this.mContentId = mContentId;
	}
	public int getCpId() {
		return mCpId;
	}
	public void setCpId(int mCpId) {
		this.mCpId = mCpId;
	}
	public String getCustomData() {
		return mCustomData;
	}
	public void setCustomData(String mCustomData) {
		this.mCustomData = mCustomData;
	}
	public String getVastTag() {
		return mVastTag;
	}
	public void setVastTag(String mVastTag) {
		this.mVastTag = mVastTag;		
	}
	public long getDuration() {
		return mDuration;
	}
	public void setDuration(long mDuration) {
		this.mDuration = mDuration;
	}
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	
	public boolean isFastForward() {
		return isFastForward;
	}
	public void setFastForward(boolean isFastForward) {
		this.isFastForward = isFastForward;
	}
	/**
	 * On the first read with no list set, creates and stores an empty list, so items the caller
	 * adds to the returned list stay in this configurator.
	 */
	public ArrayList<Audio> getAudioList() {
		
		if(mAudioList==null)
			mAudioList = new ArrayList<Audio>(0);
		
		return mAudioList;		
		
	}
	
	/**
	 * Stores the caller's list itself, so later changes the caller makes show here; passing null
	 * makes the next getAudioList call start a new empty list.
	 */
	public void setAudioList(ArrayList<Audio> list){
		this.mAudioList =list;				
	}
	/**
	 * Uses the same lazy creation as getAudioList: a null or unset list is replaced by a stored
	 * empty one.
	 */
	public ArrayList<Subtitle> getSubtitleList() {
		if(mSubtitleList==null)
			mSubtitleList =  new ArrayList<Subtitle>(0);
		
		return	mSubtitleList;
	}
	/**
	 * Like setAudioList, this keeps the given reference, including null.
	 */
	public void setSubtitleList(ArrayList<Subtitle> list){
		this.mSubtitleList =list;
		
		
	}
	
	public boolean isOffline(){
		return isOffline;		
	}
	public void setOffline(boolean offline){
		isOffline = offline;
	}
	
	public String getProxyUrl() {
		return proxyUrl;
	}
	public void setProxyUrl(String proxyUrl) {
		this.proxyUrl = proxyUrl;
	}
	
	public int getProxyPort() {
		return proxyPort;
	}
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}
	public void setAdUrl(String url){
		adUrl = url;		
	}
	public String getAdUrl(){
		return adUrl;
	}
	public boolean isPrimeTimeEligible() {
		return isPrimeTimeEligible;
	}
	public void setPrimeTimeEligible(boolean isPrimeTime) {
		this.isPrimeTimeEligible = isPrimeTime;
	}
	public boolean isPrimeTimeStarted() {
		return isPrimeTimeStarted;
	}
	public void setPrimeTimeStarted(boolean isPrimeTimeStarted) {
		this.isPrimeTimeStarted = isPrimeTimeStarted;
	}
	/**
	 * Writes the same flag that isContentHasSubtitles reads.
	 */
	public void setSubtitlesEnabled(boolean contentHasSubtitles) {
		this.contentHasSubtitles = contentHasSubtitles;
	}
	
	public boolean isContentHasSubtitles() {
		return contentHasSubtitles;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public boolean isPushDownload() {
		return pushDownload;
	}
	public void setPushDownload(boolean pushDownload) {
		this.pushDownload = pushDownload;
	}
	public String getDrmLicenseURL() {
		return drmLicenseURL;
	}
	public void setDrmLicenseURL(String drmLicenseURL) {
		this.drmLicenseURL = drmLicenseURL;
	}
	
}
