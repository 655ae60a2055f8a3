package com.accenture.avs.sdk.net.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Position;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Geocoder helper
 * <p>
 * This helper reads the address of the user, transform geolocation
 * coordinates (lat, lng) into an address value
 */
public class GeocoderAPI implements LocationListener {

    private static final String TAG = Geocoder.class.getSimpleName();

    private static final int SDK_1002 = 1002;
    private static final String ZERO_STRING = "0";
    private static final String ADDRESS = "ADDRESS";
    private static final String LONGITUDE = "LONGITUDE";
    private static final String LATITUDE = "LATITUDE";
    private static final String EMPTY_STRING = "";
    private static final String SDK_1002_DESC = "Error acquiring position";

    private static GeocoderAPI instance;
    private Context context;

    private double longitude, latitude;

    //store settings
    private SharedPreferences sharedPrefs;
    private LocationManager locationManager;
    // Address List
    private List<com.accenture.avs.sdk.objects.Address> addressList;
    // data
    private Location location;

    private GeocoderAPI() {
        context = ConfigManager.getInstance().getContext();
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        addressList = new ArrayList<>();
    }

    public static GeocoderAPI getInstance() {
        synchronized (GeocoderAPI.class) {
            if (instance == null)
                instance = new GeocoderAPI();
        }

        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        // We don't have to do anything here
    }

    @Override
    public void onProviderDisabled(String provider) {
        // We don't have to do anything here
    }

    @Override
    public void onProviderEnabled(String provider) {
        // We don't have to do anything here
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // We don't have to do anything here
    }

    /**
     * This methods provide to retrieve the current user position or to check it
     *
     * @param isToFreshData      must be set to TRUE when you want to access to the location manager
     *                           to retrieve user position otherwise if you want to get
     *                           only the saved value
     * @return {@link Position} model class with the position values
     */
    public Position getUserPosition(boolean isToFreshData) {
        if (isToFreshData) {
            if (isLocationEnabled()) {
                return getDirtyPosition();
            } else {
                Log.d(TAG, String.format("%d %s Please enable Location Manager in the device.", SDK_1002, SDK_1002_DESC));

                return null;
            }
        } else {
            if (sharedPrefs.contains(LATITUDE) && sharedPrefs.contains(LONGITUDE) && sharedPrefs.contains(ADDRESS)) {
                latitude = Double.valueOf(sharedPrefs.getString(LATITUDE, ZERO_STRING));
                longitude = Double.valueOf(sharedPrefs.getString(LONGITUDE, ZERO_STRING));
                addressList = getPersistedAddress();

                return new Position(longitude, latitude, addressList);
            } else {
                if (isLocationEnabled()) {
                    return getDirtyPosition();
                } else {
                    Log.d(TAG, "Please enable Location Manager in the device.");

                    Log.d(TAG, String.format("%d %s Please enable Location Manager in the device.", SDK_1002, SDK_1002_DESC));
                }
            }
        }

        return null;
    }

    private Position getDirtyPosition() {
        Geocoder geocoder = new Geocoder(context);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // Here 1 represent max location result to returned, by documents it recommended 1 to 5
            List<android.location.Address> addresses;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                addressList.clear();
                if (addresses != null && !addresses.isEmpty()) {
                    com.accenture.avs.sdk.objects.Address address = new com.accenture.avs.sdk.objects.Address();
                    for (int count = 0; count < addresses.size(); count++) {
                        address.setCity(addresses.get(count).getLocality());
                        address.setCountry(addresses.get(count).getCountryName());
                        address.setPostalCode(addresses.get(count).getPostalCode());
                        address.setStreetAddress(addresses.get(count).getThoroughfare());
                    }
                    addressList.clear();
                    addressList.add(address);
                }
            } catch (IOException e) {
                Log.d(TAG, "getDirtyPosition: ", e);

                return null;
            }

            persistLocation(longitude, latitude, addressList);

            return new Position(longitude, latitude, addressList);
        } else {
            return null;
        }
    }

    private void persistLocation(double longitude, double latitude, List<com.accenture.avs.sdk.objects.Address> addressList) {
        Log.i(TAG, "Saving location on Shared Preference...");

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(LATITUDE, String.valueOf(latitude));
        editor.putString(LONGITUDE, String.valueOf(longitude));
        editor.putString(ADDRESS,
                new Gson().toJson(addressList));

        editor.apply();
    }

    private List<com.accenture.avs.sdk.objects.Address> getPersistedAddress() {
        Log.d(TAG, "Retrieving address from Shared Preference...");

        String addresses = sharedPrefs.getString(ADDRESS, EMPTY_STRING);
        return new Gson().fromJson(addresses, new TypeToken<List<com.accenture.avs.sdk.objects.Address>>(){}.getType());
    }

    /**
     * Function to check if best network providers are enabled
     *
     * @return boolean
     */
    private boolean isLocationEnabled() {
        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting network status
        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // First get location from Network Provider
            if (isNetworkEnabled) {
                // request location updates
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);

                // getting network location
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Log.d("Network", "Network Enabled");
                return true;
            }
        } else {
            Log.e(TAG, "ACCESS_COARSE_LOCATION permission not granted");
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {
                // request location updates
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);

                // getting GPS location
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                Log.d("GPS", "GPS Enabled");
                return true;
            }
        } else {
            Log.e(TAG, "ACCESS_FINE_LOCATION permission not granted");
        }

        return false;
    }
}
