/*
 * Converts between JSON text and the client's model classes with Gson. A single static GsonBuilder
 * is configured once, when the class loads, and every call builds a fresh Gson from it. The two
 * type-lookup methods turn a model Class into the Gson Type to parse into, either the class itself
 * or a List of it. The deserialize helpers feed that Type to Gson and cast the result to whatever
 * the caller asks for.
 */
package com.lorrelor.netpol.packmgr.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lorrelor.netpol.packmgr.client.model.AppInfo;
import com.lorrelor.netpol.packmgr.client.model.Key;
import com.lorrelor.netpol.packmgr.client.model.PMAsset;
import com.lorrelor.netpol.packmgr.client.model.PMAssetTxStatus;
import com.lorrelor.netpol.packmgr.client.model.PMAssets;
import com.lorrelor.netpol.packmgr.client.model.PMError;
import com.lorrelor.netpol.packmgr.client.model.PMOK;
import com.lorrelor.netpol.packmgr.client.model.PMPackDetails;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsage;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;
import com.lorrelor.netpol.packmgr.client.model.PMPacks;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class JsonUtil {
	/**
	 *  Shared builder for all GSON serialization and deserialization
	 */
	public static GsonBuilder gsonBuilder;
	static {

		    gsonBuilder = new GsonBuilder();
		    // Fields holding null are written out as explicit JSON nulls instead of being dropped.
		    gsonBuilder.serializeNulls();
		    // This pattern only governs how Date values are written, because the adapter below
		    // replaces Gson's Date reading.
		    gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		    // dates arrive as epoch milliseconds
		    gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
		           // Reads each Date from a numeric JSON primitive, so a value of 0 becomes the
		           // start of the epoch.
		           public Date deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		                return new Date(json.getAsJsonPrimitive().getAsLong());
		           }
		      });
		    
	}
	/**
	 * Returns gson
	 * @return a new Gson from the shared builder
	 */
	public static Gson getGson()
	{
		// A new Gson is built on every call, so any change made to the public gsonBuilder shows up
		// in the next serialize or deserialize.
		return gsonBuilder.create();
	}
	/**
	 * Serialize 
	 * @param obj
	 * @return the JSON string
	 */
	public static String serialize(Object obj){
		return getGson().toJson(obj);
	}
	
	/**
	 * Deserialize to a list
	 * @param <T>
	 * @param body
	 * @param listClass
	 * @return the deserialized list
	 */
	public static <T> T deserializeToList(String body, Class listClass) {

		// The cast to T is unchecked, so a mismatch between T and listClass only fails with a
		// ClassCastException where the caller uses the result.
		T result = (T) getGson().fromJson(body, getListTypeForDeserialization(listClass)); 
		return result;
	}
	
	/**
	 * Deserialize to an object
	 * @param <T>
	 * @param body
	 * @param objClass
	 * @return the deserialized object
	 */
	public static <T> T deserializeToObject(String body, Class objClass) {

		// Same as the list variant, but parses a single object of the mapped type.
		T result = (T) getGson().fromJson(body, getTypeForDeserialization(objClass)); 
		return result;
	}
	
	/**
	 * Get the GSON list Type for a given object class
	 * @param objClass
	 * @return the list Type
	 */
	public static Type getListTypeForDeserialization(Class objClass) {
		// Matching is by simple name only, ignoring case and package, so any class named Key maps
		// to the model Key. For example, PMPacks.class gives "PMPacks" and returns List<PMPacks>.
		String name = objClass.getSimpleName();
		
		
if("AppInfo".equalsIgnoreCase(name))
	{
			return new TypeToken<List<AppInfo>>(){}.getType() ; 
	}
if("Key".equalsIgnoreCase(name))
	{
			return new TypeToken<List<Key>>(){}.getType() ; 
	}
if("PMAsset".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMAsset>>(){}.getType() ; 
	}
if("PMAssetTxStatus".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMAssetTxStatus>>(){}.getType() ; 
	}
if("PMAssets".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMAssets>>(){}.getType() ; 
	}
if("PMError".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMError>>(){}.getType() ; 
	}
if("PMOK".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMOK>>(){}.getType() ; 
	}
if("PMPackDetails".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMPackDetails>>(){}.getType() ; 
	}
if("PMPackInfo".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMPackInfo>>(){}.getType() ; 
	}
if("PMPackUsage".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMPackUsage>>(){}.getType() ; 
	}
if("PMPackUsageRecord".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMPackUsageRecord>>(){}.getType() ; 
	}
// Each check is a whole-name comparison, so their order doesn't matter. Unmatched names fall back
// to List<Object>, which Gson fills with untyped values instead of model objects.
if("PMPacks".equalsIgnoreCase(name))
	{
			return new TypeToken<List<PMPacks>>(){}.getType() ; 
	}
else 	return new TypeToken<List<Object>>(){}.getType(); 
	}


	/**
	 * Get an instance of GSON Type for a given object class
	 * @param objClass
	 * @return the object Type
	 */
	public static Type getTypeForDeserialization(Class objClass) {
		// Mirrors the list lookup. An unknown class yields the Object type, so the result is not
		// an instance of objClass.
		String name = objClass.getSimpleName();
		
if("AppInfo".equalsIgnoreCase(name))
	{
			return new TypeToken<AppInfo>(){}.getType() ; 
	}
if("Key".equalsIgnoreCase(name))
	{
			return new TypeToken<Key>(){}.getType() ; 
	}
if("PMAsset".equalsIgnoreCase(name))
	{
			return new TypeToken<PMAsset>(){}.getType() ; 
	}
if("PMAssetTxStatus".equalsIgnoreCase(name))
	{
			return new TypeToken<PMAssetTxStatus>(){}.getType() ; 
	}
if("PMAssets".equalsIgnoreCase(name))
	{
			return new TypeToken<PMAssets>(){}.getType() ; 
	}
if("PMError".equalsIgnoreCase(name))
	{
			return new TypeToken<PMError>(){}.getType() ; 
	}
if("PMOK".equalsIgnoreCase(name))
	{
			return new TypeToken<PMOK>(){}.getType() ; 
	}
if("PMPackDetails".equalsIgnoreCase(name))
	{
			return new TypeToken<PMPackDetails>(){}.getType() ; 
	}
if("PMPackInfo".equalsIgnoreCase(name))
	{
			return new TypeToken<PMPackInfo>(){}.getType() ; 
	}
if("PMPackUsage".equalsIgnoreCase(name))
	{
			return new TypeToken<PMPackUsage>(){}.getType() ; 
	}
if("PMPackUsageRecord".equalsIgnoreCase(name))
	{
			return new TypeToken<PMPackUsageRecord>(){}.getType() ; 
	}
if("PMPacks".equalsIgnoreCase(name))
	{
			return new TypeToken<PMPacks>(){}.getType() ; 
	}
else 	return new TypeToken<Object>(){}.getType(); 
	}



}
