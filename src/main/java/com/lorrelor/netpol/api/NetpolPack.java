package com.lorrelor.netpol.api;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.service.NetpolPackManager;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.L;
import com.lorrelor.netpol.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/***
 * This class is used to access the Pack services for Data and Time based packs.
 *
 * This class is used to
 * 1. Create (add to the device) a new pack
 * 2. Get the pack details
 */
public class NetpolPack {
    /*
    Pack Types
    PT_NONE - pack not defined
    PT_DATA - data pack
    PT_TIME - time pack
    PT_OPENTIME - open time pack
     */
    public enum PackType {
        PT_NONE,
        PT_DATA,
        PT_TIME,
        PT_OPENTIME
    };

    /*
     * Pack Modes
     * PM_NONE - pack mode not defined
     * PM_FIXED - fixed pack, requires an associated asset
     * PM_DYNAMIC - dynamic pack
     */
    public enum PackMode {
        PM_NONE,
        PM_FIXED,
        PM_DYNAMIC
    };

    /**
     * Getters below report any negative time or volume as 0. Both constructors overwrite the four
     * fields that start from these values.
     */
    public static long INVALID_TIME;
    public static long INVALID_VOLUME;

    /*
    Status of a pack
     */
    public enum PackStatus {
        PS_NONE,  // Default, pack not yet added
        PS_AVAILABLE, // Pack is available for usage
        PS_IN_USE,  // Pack is in use
        PS_EXPIRED_COMPLETE, // Pack has completed its usage
        PS_EXPIRED_PARTIAL,  // Pack has expired while in use
        PS_EXPIRED_UNUSED, // Pack was not used at all
        PS_THRESHOLD_REACHED, // Pack has reached configured usage threshold
        PS_ERROR  // Pack is in error state
    };

    public enum PackError {
        PE_NONE,
        PE_INVALID_PACK_TYPE,
        PE_INVALID_PACK_MODE,
        PE_INVALID_PACK_STATUS
    };

    /*
    Primary key of the Pack in the Netpol Pack Manager
     */
    private long dbId = 0;
    /*
    Pack identifier
     */
    private String packId = null;

    /*
    Data Pack or Time Pack
     */
    private PackType packType = PackType.PT_NONE;

    /*
     * Fixed or dynamic pack
     */
    private PackMode packMode = PackMode.PM_NONE;

    /*
    Current status of the pack
     */
    private PackStatus packStatus = PackStatus.PS_NONE;

    /*
    Time from which the pack is available for usage
     */
    private Date validityStart = null;

    /*
    Last time at which the pack is available for usage
     */
    private Date validityEnd = null;

    /*
    Asset associated with the pack, required for fixed mode packs
     */
    private NetpolAsset asset = null;

    /*
    Time available in and used from this pack, in seconds
     */
    private long availableTime = NetpolPack.INVALID_TIME;
    private long usedTime = NetpolPack.INVALID_TIME;
    /*
    Data available in this pack, in bytes
     */
    private long availableData = NetpolPack.INVALID_VOLUME;
    /*
    Data used from this pack, updated only by the Advisor
     */
    private long usedData = NetpolPack.INVALID_VOLUME;

    private static String logPrefix = "NetpolPack : ";

    /**
     * Refreshes packs off the main thread. The listener gets progress 10, 70 and 100, then a
     * result that is always true. The list read by getPacks is not passed on.
     */
    static class SynchronizePackBackgroundTask extends AsyncTask {
        private PackType packType;
        private PackMode packMode;
        private NetpolTaskListener listener = null;

        SynchronizePackBackgroundTask(PackType packType, PackMode packMode, NetpolTaskListener listener) {
            this.packType = packType;
            this.packMode = packMode;
            this.listener = listener;
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // Order matters: packs are read only after synchronizePacks returns.
            L.i(logPrefix + "Synchronize packs started in background");
            publishProgress(new Integer[]{10});
            NetpolPackManager.getInstance().synchronizePacks();
            publishProgress(new Integer[]{70});
            NetpolPack.getPacks(packType, packMode);
            publishProgress(new Integer[]{100});

            L.i(logPrefix + "Synchronize packs completed in background");
            return true;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // publishProgress receives an Integer[] as its varargs array, so this cast holds.
            // Passing bare values would build an Object[] and fail here.
            Integer[] progresspcnt = (Integer[])values;
            if (listener != null) {
                listener.onProgressUpdate(progresspcnt[0]);
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // doInBackground only returns Boolean true, so this cast holds.
            Boolean synchronizationResult = (Boolean)o;
            L.i(logPrefix + "Result from background sync : " + synchronizationResult);
            if (listener != null) {
                L.i(logPrefix + "Callback from background task");
                listener.onResultAvailable(synchronizationResult);
            }
        }
    }

    /*
     * Initializes the pack object based on the data pack information.
     */
    private NetpolPack(Pack pack) {
        this.dbId = pack.getId();
        this.packId = pack.getPackId();
        // valueOf throws IllegalArgumentException for a stored name matching no constant, and
        // NullPointerException for null. Nothing here catches it, so getPack and getPacks
        // propagate it.
        this.packType = PackType.valueOf(pack.getPackType());
        this.packMode = PackMode.valueOf(pack.getPackMode());
        this.packStatus = PackStatus.valueOf(pack.getPackStatus());
        this.availableData = pack.getAvailableData();
        this.usedData = pack.getUsedData();
        this.availableTime = pack.getAvailableTime();
        this.usedTime = pack.getUsedTime();

        // Stored validity times are epoch milliseconds.
        this.validityStart = new Date(pack.getValidityStart());
        this.validityEnd = new Date(pack.getValidityEnd());

        // An asset is rebuilt only when both URL and ID are stored. If construction throws, the
        // pack is still returned, without an asset.
        if (pack.getAssetUrl() != null && pack.getAssetId() != null) {
            try {
                L.d(logPrefix + "Valid asset found for pack, will set asset values");
                asset = new NetpolAsset(pack.getAssetUrl(), pack.getAssetId(), -1, "");
            } catch (Exception e) {
                L.print(e);
            }
        }
    }

    /*
    Creates a new Pack using provided details
     */
    private NetpolPack(String packId, PackType packType, PackMode packMode) {
        this.packId = packId;
        this.packType = packType;
        this.packMode = packMode;

        // Default validity is two days from now: 2*24*60*60*1000 = 172,800,000 ms.
        long startTime = System.currentTimeMillis();
        validityStart = new Date(startTime);
        validityEnd = new Date(startTime + 2*24*60*60*1000L);
        asset = null;
        availableTime = 0;
        availableData = 0;
        usedTime = 0;
        usedData = 0;
        // PS_NONE keeps setValidityDuration usable until update() stores the pack.
        packStatus = PackStatus.PS_NONE;
    }

    /***
     *
     *
     * @param packId - ID of the pack; if null, a new unique UUID is used
     * @param packType - Type of pack
     * @param packMode - Mode of the pack
     * @return returns an instance of the new pack if the pack details translate to a valid pack
     * @throws IllegalArgumentException if packMode and packType combination are not valid or the packId is not unique
     */
    public static NetpolPack createPack(String packId, PackType packType, PackMode packMode)
            throws IllegalArgumentException {
        // Data packs cannot be dynamic and time packs cannot be fixed. PT_NONE, PM_NONE and
        // PT_OPENTIME all pass this check.
        if ((packType == PackType.PT_DATA && packMode == PackMode.PM_DYNAMIC)
                || (packType == PackType.PT_TIME && packMode == PackMode.PM_FIXED))
            throw new IllegalArgumentException("PackType and PackMode combination invalid");

        // Uniqueness is checked only against stored packs, so two unsaved packs may share an ID.
        // update() then returns PS_NONE for the second one.
        if (packId != null) {
            Pack packObject = NetpolPackManager.getInstance().getPack(App.getContext(), packId);
            if (packObject != null) {
                L.i(logPrefix + packId +" is not unique in DB");
                throw new IllegalArgumentException("Pack ID not unique");
            }
        } else {
            L.i(logPrefix + "Pack ID is null, check a new ID : " + packId);
            // Draws UUIDs until one is not stored; a collision just repeats the lookup.
            do {
                packId = UUID.randomUUID().toString();
            } while (NetpolPackManager.getInstance().getPack(App.getContext(), packId) != null);
            L.i(logPrefix + "New Pack ID : " + packId);
        }

        // The pack exists only in memory until update() is called.
        return new NetpolPack(packId, packType, packMode);
    }

    /*
    Retrieves the pack information if it exists with the id provided
    If the pack is found, its returned, else null is returned
     */
    public static NetpolPack getPack(String packId) {
        Pack packObject = NetpolPackManager.getInstance().getPack(App.getContext(), packId);

        if (packObject != null) {
            L.i(logPrefix + "Fetched pack from DB");
            return new NetpolPack(packObject);
        } else {
            L.i(logPrefix + "Pack not found for ID : " + packId);
            return null;
        }
    }

    /*
        Get PackList for the packs specified using the packStatus as the criteria
     */
    public static List<NetpolPack> getPacks(PackStatus packStatus) {
        List<Pack> packList = NetpolPackManager.getInstance().getPacks(App.getContext(), packStatus);
        L.i(logPrefix + packList.size() + " found");

        List<NetpolPack> netpolPackList = new ArrayList<NetpolPack>();
        for(Pack pack: packList) {
            netpolPackList.add(new NetpolPack(pack));
        }

        return netpolPackList;
    }

    /*
     * Get all packs of given packType and packMode
     */
    public static List<NetpolPack> getPacks(PackType packType, PackMode packMode) {
        return getPacks(packType, packMode, false);
    }
    /*
     * Get all packs of given packType and packMode
     */
    public static List<NetpolPack> getPacks(PackType packType, PackMode packMode, boolean includeNotYetStartedPacks) {
        L.i(logPrefix + "Send available packs");
        // The manager is asked for available packs only. The loop below still filters by type and
        // mode name and by start time.
        List<Pack> packList = NetpolPackManager.getInstance().getPacks(App.getContext(), packType, packMode, true /* Available packs only */);
        L.i(logPrefix + packList.size() + " found");

        List<NetpolPack> netpolPackList = new ArrayList<NetpolPack>();
        for(Pack pack: packList) {
            if (pack.getPackType().equals(packType.name()) && pack.getPackMode().equals(packMode.name())) {
                // Packs whose validity starts in the future are left out unless
                // includeNotYetStartedPacks is true. A pack starting exactly now is kept.
                if ((pack.getValidityStart() > System.currentTimeMillis()) && (!includeNotYetStartedPacks)) {
                    L.w(logPrefix + "Pack has validity start after current time, not added to list : " + pack.toString());
                } else {
                    netpolPackList.add(new NetpolPack(pack));
                }
            }
        }

        return netpolPackList;
    }
    /*
     * Synchronizes packs in the background and reports progress and result to the listener
     */
    public static void getPacksAsync(PackType packType, PackMode packMode, NetpolTaskListener listener) {
        // AsyncTask.execute must be called on the main thread, and the listener callbacks arrive
        // there too.
        new SynchronizePackBackgroundTask(packType, packMode, listener).execute();
    }
    /**
     * Returns false for a name that matches no constant. A null name makes valueOf throw
     * NullPointerException, which is not caught.
     */
    public static boolean isValidPackStatus(String packStatusString) {
        boolean status = true;
        try {
            NetpolPack.PackStatus.valueOf(packStatusString);
        } catch (IllegalArgumentException e) {
            L.e(logPrefix + "Invalid pack status : " + packStatusString + "; Exception : "+e.getLocalizedMessage());
            status = false;
        }

        return status;
    }
    /**
     * Same rules as isValidPackStatus, for PackType.
     */
    public static boolean isValidPackType(String packTypeString) {
        boolean status = true;
        try {
            NetpolPack.PackType.valueOf(packTypeString);
        } catch (IllegalArgumentException e) {
            L.e(logPrefix + "Invalid pack type : " + packTypeString + "; Exception : "+e.getLocalizedMessage());
            status = false;
        }

        return status;
    }
    /**
     * Same rules as isValidPackStatus, for PackMode.
     */
    public static boolean isValidPackMode(String packModeString) {
        boolean status = true;
        try {
            NetpolPack.PackMode.valueOf(packModeString);
        } catch (IllegalArgumentException e) {
            L.e(logPrefix + "Invalid pack mode : " + packModeString + "; Exception : "+e.getLocalizedMessage());
            status = false;
        }

        return status;
    }

    /*
    Adds a newly created pack to the Netpol Pack Manager. Packs that already exist
    cannot be updated.
     */
    public PackStatus update() {
        /*
        First fetch the pack from the DB and reject if existing
         */
        Pack packDb = NetpolPackManager.getInstance().getPack(App.getContext(), this.getPackId());
        // Returns PS_NONE when the ID is already stored or a fixed data pack already uses the
        // asset. Returns PS_ERROR when a fixed pack lacks a valid asset, or validity is missing or
        // ends too early. Otherwise inserts the pack and returns PS_AVAILABLE.
        if (packDb != null) {
            L.e(logPrefix + "Pack details are immutable, cannot be updated once added");
            return PackStatus.PS_NONE;
        }

        /*
         * If its a fixed asset pack, ensure is has an asset associated with it
         */
        if (packMode.name().equals(PackMode.PM_FIXED.name())) {
            if (asset == null) {
                L.e(logPrefix + "Fixed mode packs need to add the associated asset");
                return PackStatus.PS_ERROR;
            } else if (asset.getURLString() == null || asset.getAssetId() == null) {
                L.e(logPrefix + "Fixed mode packs need to add valid asset");
                return PackStatus.PS_ERROR;
            }
        }

        // A start in the past is accepted; only the end is compared with now. For example, start
        // yesterday and end tomorrow passes.
        long currentTime = System.currentTimeMillis();
        // Null dates can only come from setValidityDuration.
        if (validityStart == null || validityEnd == null) {
            L.e(logPrefix + "Pack validity time not specified");
            return PackStatus.PS_ERROR;
        }

        /*
        The end time must not be before the current time or the start time
         */
        if ((validityEnd.getTime() < currentTime) ||
                (validityEnd.getTime() < validityStart.getTime())) {
            L.e(logPrefix + "Pack end time is invalid");
            return PackStatus.PS_ERROR;
        }

        /*
        Check for A+D pack creation, the same asset cannot be added to 2 fixed packs
         */
        L.i(logPrefix + "Check for duplicate A+D pack creation");
        // Only stored PT_DATA fixed packs are searched. An asset used by a fixed pack of another
        // type is not counted as a duplicate.
        if (packMode == PackMode.PM_FIXED) {
            List<Pack> fixedDataAssetPackList = NetpolPackManager.getInstance().getPacks(App.getContext(),
                        PackType.PT_DATA,PackMode.PM_FIXED);
            for (Pack pack : fixedDataAssetPackList) {
                if (pack.getAssetUrl().equals(asset.getURLString()) && pack.getAssetId().equals(asset.getAssetId())) {
                    L.e(logPrefix + "Fixed asset pack already exists for : " +
                            asset.getURLString() + "||" + asset.getAssetId());
                    return PackStatus.PS_NONE;
                }
            }
        }

        L.i(logPrefix + "Pack not found in DB, can be added");

        // Set before the record is built, because the stored status is read back through
        // getPackStatus().
        packStatus = PackStatus.PS_AVAILABLE;

        Pack packObj = new Pack();
        packObj.setPackId(this.getPackId());
        packObj.setPackType(this.getPackType().name());
        packObj.setPackMode(this.getPackMode().name());
        // dbId is 0 for a pack not yet stored; the key returned by insertPack replaces it below.
        packObj.setId(dbId);
        // The MSISDN is stored in encoded form.
        packObj.setMsisdn(Utils.encode(DeviceInfo.getAccMsisdn()));

        /*
        Set Asset related details only if we have a valid asset
         */
        if (this.getAsset() != null) {
            L.d(logPrefix + "Valid asset found");
            packObj.setAssetUrl(this.getAsset().getURLString());
            packObj.setAssetId(this.getAsset().getAssetId());
        } else {
            L.d(logPrefix + "No asset found");
            packObj.setAssetUrl(null);
            packObj.setAssetId(null);
        }

        packObj.setAvailableData(this.availableData);
        packObj.setAvailableTime(this.availableTime);
        // Used data and time are not set by the app
        L.d(logPrefix + "Used data and time will be updated only by Advisor");
        packObj.setPackStatus(this.getPackStatus().name());
        packObj.setPackMode(this.getPackMode().name());
        packObj.setPackId(this.getPackId());
        packObj.setValidityStart(this.validityStart.getTime());
        packObj.setValidityEnd(this.validityEnd.getTime());

        // From here dbId is non-zero, so addAsset rejects any further asset change.
        dbId = NetpolPackManager.getInstance().insertPack(App.getContext(), packObj);
        L.i(logPrefix +"New pack inserted with id : "+ packId +" : details : " + packObj.toString());

        /*
        Broadcast that the pack was added
         */
        String action = "com.lorrelor.netpol.action.ADD_PACK";
        // LocalBroadcastManager delivers only within this process. The returned flag is true only
        // if a receiver matched.
        Intent notify = new Intent();
        notify.setAction(action);
        notify.putExtra("com.lorrelor.netpol.extra.pack_id", this.getPackId());
        boolean responseValue = LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(notify);
        L.i(logPrefix + "Add Pack message broadcast response : "+responseValue);

        return packStatus;
    }

    public String getPackId() {
        return packId;
    }

    public PackType getPackType() {
        return packType;
    }

    public PackStatus getPackStatus() {
        return packStatus;
    }

    public PackMode getPackMode() {
        return packMode;
    }


    public void setAsset(NetpolAsset asset) {
        this.asset = asset;
    }

    public NetpolAsset getAsset() {
        return asset;
    }


    /**
     * Allowed only while the status is PS_NONE, that is, before update() succeeds. Dates are not
     * checked here; null or out-of-order values make update() return PS_ERROR.
     */
    public PackError setValidityDuration(Date startTime, Date endTime) {

        if (packType == PackType.PT_NONE) {
            L.e(logPrefix + "Invalid PackType to set validity");
            return PackError.PE_INVALID_PACK_TYPE;
        }

        if (packStatus == PackStatus.PS_NONE) {
            L.d(logPrefix + "Pack start : " + startTime);
            this.validityStart = startTime;
            this.validityEnd = endTime;
        } else {
            L.w(logPrefix + "Invalid pack status to set validity");
            return PackError.PE_INVALID_PACK_STATUS;
        }

        return PackError.PE_NONE;
    }

    /**
     * Negative values read as 0.
     */
    public long getAvailableTimeInSeconds() {
        if (availableTime < 0)
            return 0;
        else
            return availableTime;
    }

    /**
     * Only time packs take this. For any other type, PT_OPENTIME included, the value is dropped
     * with a warning.
     */
    public void setAvailableTimeInSeconds(long availableTime) {
        if (packType == PackType.PT_TIME) {
            this.availableTime = availableTime;
        } else {
            L.w(logPrefix + "Available time can be set only if pack type is PT_TIME");
        }
    }

    /**
     * Same clamping as getAvailableTimeInSeconds.
     */
    public long getUsedTimeInSeconds() {
        if (usedTime < 0)
            return 0;
        else
            return usedTime;
    }
    public long getAvailableDataInBytes() {
        if (availableData < 0)
            return 0;
        else
            return availableData;
    }

    /**
     * Only data packs take this; other types drop the value with a warning.
     */
    public void setAvailableDataInBytes(long availableDataInBytes) {
        if (packType == PackType.PT_DATA) {
            this.availableData = availableDataInBytes;
        } else {
            L.w(logPrefix + "Available data can be set only if pack type is PT_DATA");
        }
    }

    public long getUsedDataInBytes() {
        if (usedData < 0)
            return 0;
        else
            return usedData;
    }


    public Date getValidityStart() {
        return validityStart;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    /**
     * Accepted only before the pack is stored (dbId 0) and only in fixed mode. setAsset and
     * removeAsset skip both checks.
     */
    public PackError addAsset(NetpolAsset asset) {
        if (dbId == 0) {
            if (packMode == PackMode.PM_FIXED) {
                this.asset = asset;
            } else {
                L.e(logPrefix + "Attempt to add asset to a dynamic pack rejected");
                return PackError.PE_INVALID_PACK_MODE;
            }
        } else {
            L.e(logPrefix + "Attempt to add asset to existing pack rejected");
            return PackError.PE_INVALID_PACK_STATUS;
        }

        return PackError.PE_NONE;
    }
    /**
     * A fixed pack left without an asset fails update() with PS_ERROR.
     */
    public void removeAsset() {
        this.asset = null;
    }

    @Override
    public String toString() {
        String packDetails;

        // The MSISDN shown is read from the device at call time, not from the pack.
        packDetails = ": packId : " + packId +
                ": packType : " + packType +
                ": packMode : " + packMode +
                ": packStatus : " + packStatus +
                ": validityStart : " + validityStart +
                ": validityEnd : " + validityEnd +
                ": msisdn : " + DeviceInfo.getAccMsisdn() +
                ": usedData : " + usedData +
                ": usedTime : " + usedTime +
                ": availableData : " + availableData +
                ": availableTime : " + availableTime;
        if (asset != null)
            packDetails += ": url : " + asset.getURL() +  ": asset : " + asset.getAssetId();

        return packDetails;
    }

    /**
     * Only the three expired states count; PS_THRESHOLD_REACHED does not. A null status throws
     * NullPointerException.
     */
    public static boolean isPackExpired(String status) {
        return ((status.equals(PackStatus.PS_EXPIRED_COMPLETE.name())) ||
        (status.equals(PackStatus.PS_EXPIRED_PARTIAL.name())) ||
        (status.equals(PackStatus.PS_EXPIRED_UNUSED.name())));
    }
}
