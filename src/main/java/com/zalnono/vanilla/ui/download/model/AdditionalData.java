/*
 * Holds descriptive and commercial metadata for a media item as a serializable bean, plus two
 * derived lookups. getSubscriptionName maps the free-text abbonamento value to a
 * Constants.SUBSCRIPTION_NAME constant. getVodType builds on that result to classify the item as
 * T_VOD or S_VOD. Every other member is a plain getter or setter that stores and returns the
 * reference it was given, without copying lists or checking for null.
 */
package com.zalnono.vanilla.ui.download.model;

import com.zalnono.vanilla.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalData implements Serializable {

	/**
	 * Kept fixed so that streams written by this class stay readable after compatible changes. At
	 * write time, every non-null referenced object, list elements included, must itself be
	 * Serializable, or writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private String abbonamento;
	private AreaContratto areaContratto;
	private String epLabel;
	private ArrayList<EtichettaEditorialeElement> etichettaEditoriale;
	private ArrayList<GeneriElement> generi;
	private LocandinaTestata locandinaTestata;
	private ArrayList<LuminosaElement> luminosa;
	private String sottoTitolo;
	private String sottoTitoloUI;
	private String tipologia;
	private String titoloUI;
	private String titoloUnicoUI;
	private String trama;
	/**
	 * The field shares its type's name, so the bare UltimaVisione assignment in the setter targets
	 * this field.
	 */
	private UltimaVisione UltimaVisione;
	private int categoryID;

	public String getAbbonamento() {
		return abbonamento;
	}

	public void setAbbonamento(String abbonamento) {
		this.abbonamento = abbonamento;
	}

    /**
     * For example, abbonamento "tvod no vip" maps to TVOD_NO_VIP and so to T_VOD, while "Infinity"
     * maps to S_VOD. Any constant not named in the cases falls through to T_VOD. With abbonamento
     * null, getSubscriptionName returns null and the switch throws NullPointerException, so
     * abbonamento must be set before this is called.
     */
    public Constants.VOD_TYPE getVodType() {
        switch (getSubscriptionName()) {
            case TVOD:
            case TVOD_NO_VIP:  return Constants.VOD_TYPE.T_VOD;

            case FREE:
            case REGISTRATI:
            case INFINITY:
            case TVOD_VIP:
            case SUPERVIP:   return Constants.VOD_TYPE.S_VOD;
        }
        return Constants.VOD_TYPE.T_VOD;
    }

    /**
     * Matching ignores case but compares the whole string, so "TVOD" and "TVOD VIP" never collide
     * and the order of the tests does not matter. Any other non-null text, such as "Premium",
     * falls back to FREE; only null yields null.
     */
    public Constants.SUBSCRIPTION_NAME getSubscriptionName(){
        if( abbonamento != null ) {
            if( abbonamento.equalsIgnoreCase("FREE") )
                return Constants.SUBSCRIPTION_NAME.FREE;
            if( abbonamento.equalsIgnoreCase("REGISTRATI") )
                return Constants.SUBSCRIPTION_NAME.REGISTRATI;
            if( abbonamento.equalsIgnoreCase("INFINITY") )
                return Constants.SUBSCRIPTION_NAME.INFINITY;
            if( abbonamento.equalsIgnoreCase("TVOD VIP") )
                return Constants.SUBSCRIPTION_NAME.TVOD_VIP;
            if( abbonamento.equalsIgnoreCase("TVOD") )
                return Constants.SUBSCRIPTION_NAME.TVOD;
            if( abbonamento.equalsIgnoreCase("TVOD NO VIP") )
                return Constants.SUBSCRIPTION_NAME.TVOD_NO_VIP;
            if( abbonamento.equalsIgnoreCase("SUPERVIP") )
                return Constants.SUBSCRIPTION_NAME.SUPERVIP;
            return Constants.SUBSCRIPTION_NAME.FREE;
        } else
            return null;
    }

	public AreaContratto getAreaContratto() {
		return areaContratto;
	}

	public void setAreaContratto(AreaContratto areaContratto) {
		this.areaContratto = areaContratto;
	}

	public String getEpLabel() {
		return epLabel;
	}

	public void setEpLabel(String epLabel) {
		this.epLabel = epLabel;
	}

	public ArrayList<EtichettaEditorialeElement> getEtichettaEditoriale() {
		return etichettaEditoriale;
	}

	public void setEtichettaEditoriale(
			ArrayList<EtichettaEditorialeElement> etichettaEditoriale) {
		this.etichettaEditoriale = etichettaEditoriale;
	}

	public ArrayList<GeneriElement> getGeneri() {
		return generi;
	}

	public void setGeneri(ArrayList<GeneriElement> generi) {
		this.generi = generi;
	}

	public LocandinaTestata getLocandinaTestata() {
		return locandinaTestata;
	}

	public void setLocandinaTestata(LocandinaTestata locandinaTestata) {
		this.locandinaTestata = locandinaTestata;
	}

	public ArrayList<LuminosaElement> getLuminosa() {
		return luminosa;
	}

	public void setLuminosa(ArrayList<LuminosaElement> luminosa) {
		this.luminosa = luminosa;
	}

	public String getSottoTitolo() {
		return sottoTitolo;
	}

	public void setSottoTitolo(String sottoTitolo) {
		this.sottoTitolo = sottoTitolo;
	}

	public String getSottoTitoloUI() {
		return sottoTitoloUI;
	}

	public void setSottoTitoloUI(String sottoTitoloUI) {
		this.sottoTitoloUI = sottoTitoloUI;
	}

	public String getTipologia() {
		return tipologia;
	}

	public void setTipologia(String tipologia) {
		this.tipologia = tipologia;
	}

	public String getTitoloUI() {
		return titoloUI;
	}

	public void setTitoloUI(String titoloUI) {
		this.titoloUI = titoloUI;
	}

	public String getTitoloUnicoUI() {
		return titoloUnicoUI;
	}

	public void setTitoloUnicoUI(String titoloUnicoUI) {
		this.titoloUnicoUI = titoloUnicoUI;
	}

	public String getTrama() {
		return trama;
	}

	public void setTrama(String trama) {
		this.trama = trama;
	}

	public UltimaVisione getUltimaVisione() {
		return UltimaVisione;
	}

	public void setUltimaVisione(UltimaVisione ultimaVisione) {
		UltimaVisione = ultimaVisione;
	}
	
	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}


	
}
