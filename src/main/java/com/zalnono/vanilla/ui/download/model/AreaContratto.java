/*
 * Carries a set of contract attributes as plain String fields in a serializable bean. Nothing is
 * parsed, defaulted or validated: each setter stores what it is given, null included, and each
 * getter returns it unchanged. Any conversion to numbers or flags is therefore left to callers.
 * Getter and setter names keep the fields' capitalisation, as in getADVBannerScheda and
 * getAdvPreroll.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

public class AreaContratto implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable after compatible edits. Every field is a
	 * String, so the whole object serializes with no further requirements.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Field names start with a capital letter, and the setter parameters start lower case. That
	 * one-letter difference is what lets each setter's bare assignment reach the field.
	 */
	private String AdvPreroll;
	private String ADVBannerScheda;
	private String ADVBannerVideo;
	private String ADVPubblicita;
	/**
	 * The DWN- and STR-prefixed fields share suffixes such as Smartphone3G and SmartphoneWIFI, yet
	 * each is stored on its own; setting one never changes its counterpart.
	 */
	private String DWNDeviceJailbreack;
	private String DWNNumeroConsentitoTitolo;
	private String DWNNumeroGiorniMaxDevice;
	private String DWNNumeroOreVisionePrimoPlay;
	private String DWNPCTablet3G;
	private String DWNPCTabletWIFI;
	private String DWNSmartphone3G;
	private String DWNSmartphoneWIFI; 
	private String Distributore;
	private String Encrypt;
	private String STRDeviceJailbreack;
	private String STRPCTablet3G;
	private String STRPCTabletHD;
	private String STRPCTabletWIFI;
	private String STRSmartphone3G;
	private String STRSmartphoneWIFI;
	private String STRTV;
	private String STRTVHD;
	private String TemplateDistributore;

	public String getAdvPreroll() {
		return AdvPreroll;
	}

	public void setAdvPreroll(String advPreroll) {
		// Renaming the parameter to AdvPreroll would make this line assign the parameter to itself
		// and leave the field unchanged. The same holds for every setter below.
		AdvPreroll = advPreroll;
	}
	
	public String getADVBannerScheda() {
		return ADVBannerScheda;
	}

	public void setADVBannerScheda(String aDVBannerScheda) {
		ADVBannerScheda = aDVBannerScheda;
	}

	public String getADVBannerVideo() {
		return ADVBannerVideo;
	}

	public void setADVBannerVideo(String aDVBannerVideo) {
		ADVBannerVideo = aDVBannerVideo;
	}

	public String getADVPubblicita() {
		return ADVPubblicita;
	}

	public void setADVPubblicita(String aDVPubblicita) {
		ADVPubblicita = aDVPubblicita;
	}

	/**
	 * DWNDeviceJailbreack and STRDeviceJailbreack keep that spelling in both the field and the
	 * accessor names, so callers must use it as written.
	 */
	public String getDWNDeviceJailbreack() {
		return DWNDeviceJailbreack;
	}

	public void setDWNDeviceJailbreack(String dWNDeviceJailbreack) {
		DWNDeviceJailbreack = dWNDeviceJailbreack;
	}

	public String getDWNNumeroConsentitoTitolo() {
		return DWNNumeroConsentitoTitolo;
	}

	public void setDWNNumeroConsentitoTitolo(String dWNNumeroConsentitoTitolo) {
		DWNNumeroConsentitoTitolo = dWNNumeroConsentitoTitolo;
	}

	public String getDWNNumeroGiorniMaxDevice() {
		return DWNNumeroGiorniMaxDevice;
	}

	public void setDWNNumeroGiorniMaxDevice(String dWNNumeroGiorniMaxDevice) {
		DWNNumeroGiorniMaxDevice = dWNNumeroGiorniMaxDevice;
	}

	public String getDWNNumeroOreVisionePrimoPlay() {
		return DWNNumeroOreVisionePrimoPlay;
	}

	public void setDWNNumeroOreVisionePrimoPlay(
			String dWNNumeroOreVisionePrimoPlay) {
		DWNNumeroOreVisionePrimoPlay = dWNNumeroOreVisionePrimoPlay;
	}

	public String getDWNPCTablet3G() {
		return DWNPCTablet3G;
	}

	public void setDWNPCTablet3G(String dWNPCTablet3G) {
		DWNPCTablet3G = dWNPCTablet3G;
	}

	public String getDWNPCTabletWIFI() {
		return DWNPCTabletWIFI;
	}

	public void setDWNPCTabletWIFI(String dWNPCTabletWIFI) {
		DWNPCTabletWIFI = dWNPCTabletWIFI;
	}

	public String getDWNSmartphone3G() {
		return DWNSmartphone3G;
	}

	public void setDWNSmartphone3G(String dWNSmartphone3G) {
		DWNSmartphone3G = dWNSmartphone3G;
	}

	public String getDWNSmartphoneWIFI() {
		return DWNSmartphoneWIFI;
	}

	public void setDWNSmartphoneWIFI(String dWNSmartphoneWIFI) {
		DWNSmartphoneWIFI = dWNSmartphoneWIFI;
	}

	public String getDistributore() {
		return Distributore;
	}

	public void setDistributore(String distributore) {
		Distributore = distributore;
	}

	public String getEncrypt() {
		return Encrypt;
	}

	public void setEncrypt(String encrypt) {
		Encrypt = encrypt;
	}

	public String getSTRDeviceJailbreack() {
		return STRDeviceJailbreack;
	}

	public void setSTRDeviceJailbreack(String sTRDeviceJailbreack) {
		STRDeviceJailbreack = sTRDeviceJailbreack;
	}

	public String getSTRPCTablet3G() {
		return STRPCTablet3G;
	}

	public void setSTRPCTablet3G(String sTRPCTablet3G) {
		STRPCTablet3G = sTRPCTablet3G;
	}

	public String getSTRPCTabletHD() {
		return STRPCTabletHD;
	}

	public void setSTRPCTabletHD(String sTRPCTabletHD) {
		STRPCTabletHD = sTRPCTabletHD;
	}

	public String getSTRPCTabletWIFI() {
		return STRPCTabletWIFI;
	}

	public void setSTRPCTabletWIFI(String sTRPCTabletWIFI) {
		STRPCTabletWIFI = sTRPCTabletWIFI;
	}

	public String getSTRSmartphone3G() {
		return STRSmartphone3G;
	}

	public void setSTRSmartphone3G(String sTRSmartphone3G) {
		STRSmartphone3G = sTRSmartphone3G;
	}

	public String getSTRSmartphoneWIFI() {
		return STRSmartphoneWIFI;
	}

	public void setSTRSmartphoneWIFI(String sTRSmartphoneWIFI) {
		STRSmartphoneWIFI = sTRSmartphoneWIFI;
	}

	public String getSTRTV() {
		return STRTV;
	}

	public void setSTRTV(String sTRTV) {
		STRTV = sTRTV;
	}

	public String getSTRTVHD() {
		return STRTVHD;
	}

	public void setSTRTVHD(String sTRTVHD) {
		STRTVHD = sTRTVHD;
	}

	public String getTemplateDistributore() {
		return TemplateDistributore;
	}

	public void setTemplateDistributore(String templateDistributore) {
		TemplateDistributore = templateDistributore;
	}

}
