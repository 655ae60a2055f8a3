/*
 * Holds a flat set of string fields plus one integer amount, taken from a JSON object or from four
 * values built locally, and passes it between Android components as a Parcelable. The JSON
 * constructor copies each key into the field of the same name and keeps the source object for
 * printing. Parcelling writes the seventeen strings in declaration order, then AMOUNT with a
 * presence byte, then the JSON text with a presence byte.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtObject implements Parcelable {

  // Constants
  private static final String TAG = ExtObject.class.getName();

  /**
   * JSON lookups are case-sensitive, so these keys must match the incoming JSON exactly, mixed
   * case included.
   */
  private static final String KEY_SESSION_ID = "session_id";
  private static final String KEY_ALIAS = "alias";
  private static final String KEY_TIPO_SERVIZIO = "tipo_servizio";
  private static final String KEY_PAYM_METHOD = "paymMethod";
  private static final String KEY_MAC = "mac";
  private static final String KEY_IMPORTO = "importo";
  private static final String KEY_URL = "url";
  private static final String KEY_NUM_CONTRATTO = "num_contratto";
  private static final String KEY_OPTION_CF = "OPTION_CF";
  private static final String KEY_GRUPPO = "gruppo";
  private static final String KEY_CODTRANS = "codTrans";
  private static final String KEY_URLPOST = "urlpost";
  private static final String KEY_URL_BACK = "url_back";
  private static final String KEY_OP_TYPE = "OP_TYPE";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_CUSTOM = "CUSTOM";
  private static final String KEY_INVNUM = "INVNUM";
  private static final String KEY_AMOUNT = "AMOUNT";

  // Variables
  private String session_id;
  private String alias;
  private String tipo_servizio;
  private String paymMethod;
  private String mac;
  private String importo;
  private String url;
  private String num_contratto;
  private String OPTION_CF;
  private String gruppo;
  private String codTrans;
  private String urlpost;
  private String url_back;
  private String OP_TYPE;
  private String token;
  private String CUSTOM;
  private String INVNUM;
  /**
   * The only non-string field; kept as Integer so a parcel can carry null.
   */
  private Integer AMOUNT;

  /**
   * Source object, null for the four-value constructor; toString prints only this.
   */
  private JSONObject json;

  /**
   * Sets only INVNUM, AMOUNT, OP_TYPE and token. The rest stay null and json is null, so toString
   * returns an empty string for such an object.
   */
  public ExtObject(String invnum, Integer amount, String op_type, String token) {
    this.INVNUM = invnum;
    this.AMOUNT = amount;
    this.OP_TYPE = op_type;
    this.token = token;
  }

  /**
   * A null json leaves all fields null. Missing string keys become empty strings, and a missing or
   * non-numeric AMOUNT becomes 0, never null.
   */
  public ExtObject(JSONObject json) {
    this.json = json;
    if (json != null) {
      session_id = json.optString(KEY_SESSION_ID);
      alias = json.optString(KEY_ALIAS);
      tipo_servizio = json.optString(KEY_TIPO_SERVIZIO);
      paymMethod = json.optString(KEY_PAYM_METHOD);
      mac = json.optString(KEY_MAC);
      importo = json.optString(KEY_IMPORTO);
      url = json.optString(KEY_URL);
      num_contratto = json.optString(KEY_NUM_CONTRATTO);
      OPTION_CF = json.optString(KEY_OPTION_CF);
      gruppo = json.optString(KEY_GRUPPO);
      codTrans = json.optString(KEY_CODTRANS);
      urlpost = json.optString(KEY_URLPOST);
      url_back = json.optString(KEY_URL_BACK);
      OP_TYPE = json.optString(KEY_OP_TYPE);
      token = json.optString(KEY_TOKEN);
      CUSTOM = json.optString(KEY_CUSTOM);
      INVNUM = json.optString(KEY_INVNUM);
      AMOUNT = json.optInt(KEY_AMOUNT);
    }
  }

  public String getSession_id() {
    return session_id;
  }

  public String getAlias() {
    return alias;
  }

  public String getTipo_servizio() {
    return tipo_servizio;
  }

  public String getPaymMethod() {
    return paymMethod;
  }

  public String getMac() {
    return mac;
  }

  public String getImporto() {
    return importo;
  }

  public String getUrl() {
    return url;
  }

  public String getNum_contratto() {
    return num_contratto;
  }

  public String getOPTION_CF() {
    return OPTION_CF;
  }

  public String getGruppo() {
    return gruppo;
  }

  public String getCodTrans() {
    return codTrans;
  }

  public String getUrlpost() {
    return urlpost;
  }

  public String getUrl_back() {
    return url_back;
  }

  public String getOP_TYPE() {
    return OP_TYPE;
  }

  public String getToken() {
    return token;
  }

  public String getCUSTOM() {
    return CUSTOM;
  }

  public String getINVNUM() {
    return INVNUM;
  }

  public Integer getAMOUNT() {
    return AMOUNT;
  }

  @Override
  public String toString() {
    if (json == null)
      return "";
    // Three-space indented output, with the compact form as a fallback on JSONException.
    try {
      return json.toString(3);
    } catch (JSONException e) {
      Log.d(TAG, "An exception occurred!", e);
      return json.toString();
    }
  }

  /**
   * Reads the fields in exactly writeToParcel's order; inserting or reordering a field on one side
   * only would shift every value after it.
   */
  protected ExtObject(Parcel in) {
    session_id = in.readString();
    alias = in.readString();
    tipo_servizio = in.readString();
    paymMethod = in.readString();
    mac = in.readString();
    importo = in.readString();
    url = in.readString();
    num_contratto = in.readString();
    OPTION_CF = in.readString();
    gruppo = in.readString();
    codTrans = in.readString();
    urlpost = in.readString();
    url_back = in.readString();
    OP_TYPE = in.readString();
    token = in.readString();
    CUSTOM = in.readString();
    INVNUM = in.readString();
    // 0x00 marks a null AMOUNT; any other byte means an int follows.
    if (in.readByte() == 0x00) {
      AMOUNT = null;
    } else {
      AMOUNT = in.readInt();
    }
    // The JSON text is consumed before parsing, so a parse failure only leaves json null and is
    // logged.
    try {
      byte jsonNull = in.readByte();
      json = jsonNull == 0x00 ? null : new JSONObject(in.readString());
    } catch (JSONException e) {
      Log.d(TAG, "An exception occurred!", e);
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(session_id);
    dest.writeString(alias);
    dest.writeString(tipo_servizio);
    dest.writeString(paymMethod);
    dest.writeString(mac);
    dest.writeString(importo);
    dest.writeString(url);
    dest.writeString(num_contratto);
    dest.writeString(OPTION_CF);
    dest.writeString(gruppo);
    dest.writeString(codTrans);
    dest.writeString(urlpost);
    dest.writeString(url_back);
    dest.writeString(OP_TYPE);
    dest.writeString(token);
    dest.writeString(CUSTOM);
    dest.writeString(INVNUM);
    // The presence byte lets a null AMOUNT survive. For example, AMOUNT 500 is written as 0x01
    // followed by 500, and null as a lone 0x00.
    if (AMOUNT == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeInt(AMOUNT);
    }
    if (json == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeString(json.toString());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ExtObject> CREATOR = new Parcelable.Creator<ExtObject>() {
    @Override
    public ExtObject createFromParcel(Parcel in) {
      return new ExtObject(in);
    }

    @Override
    public ExtObject[] newArray(int size) {
      return new ExtObject[size];
    }
  };

}
