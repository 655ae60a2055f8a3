/*
 * Keeps an ordered list of download records, picks which one to run next by its state and owning
 * account, and keeps the list across app restarts. The constructor loads the list, first from the
 * JSON string held by ConfigManager and otherwise from a Java-serialized file or its backup copy,
 * then turns interrupted states into PAUSED. Most mutators then call saveQueue, which writes the
 * JSON string back to ConfigManager and rewrites the file. Lookups filter by the current msisdn,
 * except that with no user and no network every account's records match. Nearly all methods
 * synchronize on the instance.
 */
package com.accenture.avs.sdk.player.download;

import android.content.Context;
import android.os.SystemClock;

import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.net.util.ConverterUtil;
import com.accenture.avs.sdk.player.download.model.DownloadState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DownloadQueue implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * List order matters: getFirstItemByState returns the earliest match, so addToHead gives a
	 * record priority within its state and addToTail moves it last.
	 */
	private ArrayList<DownloadItemRecord> recordsQueue;
	/**
	 * File name of the serialized list. The _TMP name holds the previous file while a new one is
	 * written, and loading falls back to it.
	 */
	private static final String DOWNLOAD_QUEUE      = "DOWNLOAD_QUEUE";
	private static final String DOWNLOAD_QUEUE_TMP = "DOWNLOAD_QUEUE_TMP";
	private static final String JSON_QUEUE_ARRAY = "queue";
	private final AvsAppApi application;
	private final NetworkService networkService;
	private final BatteryService batteryService;
	
	/**
	 * 0 means no logged-in user; records stored with a msisdn of 0 or less are handed to the next
	 * account set via setAccountMsisdn.
	 */
	private long msisdn = 0L;


	/**
	 * init runs here, so the application context and ConfigManager must already be usable when the
	 * queue is built.
	 */
	public DownloadQueue(AvsAppApi app, NetworkService networkService, BatteryService batteryService) {
		application = app;
		this.networkService = networkService;
		this.batteryService = batteryService;
		init();
	}

	/**
	 * Set Msisdn of logged in user.
	 * Download items anonymously downloaded will assigned to this Msisdn
	 * @param msisdn Msisdn of logged in user
	 */
	synchronized void setAccountMsisdn (long msisdn) {
		this.msisdn = msisdn;

		Timber.d ("Netpol download. DQ: accountMsisdn=%s", msisdn);
		// The msisdn is stored before this guard, so lookups use the new account even if no list
		// exists.
		if (recordsQueue == null) return;



		// update downloads with empty msisdn, download before user loged in
		for (int i = 0; i < recordsQueue.size(); i++) {
			DownloadItemRecord rec = recordsQueue.get (i);
			// download item msisdn may be 0 if downloaded when no user were logged in.
			if (rec.getMsisdn() <= 0) {
				Timber.d ("Netpol download. DQ: anonymous item %s", rec.getContentId());
				rec.setMsisdn (msisdn); // change to logged in user's
				Timber.d ("Netpol download. DQ: updated msisdn: %s@%s", rec.getContentId(), rec.getMsisdn());
			}
		}
		// Passing false forces the file to be rewritten, so the reassigned owners survive a
		// restart.
		saveQueue (false);

	}
	

	// **********************
	// *** Public methods ***
	// **********************


	private void init() {
		// loadQueueOrBackup starts with createEmptyQueue, so the list exists afterwards and the
		// null branch is only a guard.
		loadQueueOrBackup();

		if (recordsQueue == null) {
			recordsQueue = new ArrayList<>();
		}
		else {
			checkForStartedDownloads();
		}

	}

	/**
	 * Replaces the stored record by content id for the current account. An unknown id is ignored
	 * and nothing is saved.
	 */
	public synchronized void update(DownloadItemRecord item) {
		if (item == null) return;

		int index = getPositionById(item.getContentId());
		if (index >= 0) {
			recordsQueue.set(index, item);
			saveQueue(false);
		}
	}
	
	/**
	 * Priority is PAUSED, then READY_TO_START, PREPARED, ENQUEUED and INITIALIZED. Example: one
	 * ENQUEUED and one PAUSED record give the PAUSED one, even if it comes later in the list.
	 * Within a state, list order decides.
	 */
	public synchronized DownloadItemRecord getNextItem() {

		DownloadItemRecord item = getFirstItemByState(DownloadState.PAUSED, false);

		if (item == null) {
			item = getFirstItemByState(DownloadState.READY_TO_START, false);
		}

		if (item == null) {
			item = getFirstItemByState(DownloadState.PREPARED, false);
		}

		if (item == null) {
			item = getFirstItemByState(DownloadState.ENQUEUED, false);
		}

		if (item == null) {
			item = getFirstItemByState(DownloadState.INITIALIZED, false);
		}

		return item;
	}


	/**
	 * Only records PAUSED_BY_ERROR qualify, so retries stay separate from getNextItem, which never
	 * returns them.
	 */
	public synchronized DownloadItemRecord getNextItemToRetry() {

		DownloadItemRecord item = getFirstItemByState(DownloadState.PAUSED_BY_ERROR, false);

		return item;
	}



	/**
	 * A STARTED record wins; otherwise the first waiting record is returned, or null.
	 */
	public synchronized DownloadItemRecord getCurrentItem() {
		DownloadItemRecord item = getFirstItemByState (DownloadState.STARTED, false);
		return item == null ? getWaitingItem() : item;
	}

	/**
	 * Checks READY_TO_START, then PREPARED, then PREPARING, each through getFirstItemByState with
	 * its account and push-download filters.
	 */
	public synchronized DownloadItemRecord getWaitingItem() {
		DownloadItemRecord waitingItem = getFirstItemByState (DownloadState.READY_TO_START, false);

		if (waitingItem == null) {
			waitingItem = getFirstItemByState(DownloadState.PREPARED, false);
		}

		if (waitingItem == null) {
			waitingItem = getFirstItemByState (DownloadState.PREPARING, false);
		}

		return waitingItem;
	}


	
    /**
     * Returns the record object held in the list itself. Changing it alters the queue in memory,
     * but only the next saveQueue writes it out.
     */
    public synchronized DownloadItemRecord getItemById(int id) {

        int index = getPositionById(id);
        DownloadItemRecord item = null;

        if (index >= 0)
        {
            // record ID match
            item = recordsQueue.get(index);
        }

		if (item == null) {
			Timber.e("Netpol download. Item not found by id=%s", id);
		}

		return item;
    }

    /**
     * Searches list for matching record ID & if found MSISDN
     * @param id content id to look for
     * @return  position of matching element
     */
    public synchronized Integer getPositionById(int id) {

		DownloadItemRecord element;

		// particular downloaded item for application user
		Integer itemPosition;

		if (isNotEmpty()) {

			//  red download item for any user when offline
			boolean offLineInvalidLogin = (msisdn == 0L) && !networkService.isConnected();

			Iterator<DownloadItemRecord> iterator = recordsQueue.iterator();
			while (iterator.hasNext()) {
				element = (DownloadItemRecord) iterator.next();

				boolean isLoggedInElement = offLineInvalidLogin || element.getMsisdn() == msisdn;
				if (element == null || element.getContentId() != id || !isLoggedInElement) continue;

				// find position & return found item index  of this item
				itemPosition = recordsQueue.indexOf(element);
				// indexOf gives the position of the first equal element. The boxed Integer is
				// unboxed by the callers, which compare it with 0 or -1.
				return itemPosition;
			}
		}

		// content id not found
        return -1;
	}

	/**
	 * Removes only the first matching record for the current account, then saves. Returns null
	 * when none matches.
	 */
	public synchronized  DownloadItemRecord  removeItemById(int id) {

		DownloadItemRecord removedItem = null;

		int index = getPositionById(id);

		if (index >= 0) {
			removedItem = recordsQueue.remove(index);
			saveQueue(false);

		}

		return  removedItem;
	}

	public synchronized  boolean contains(int id) {
		return (getPositionById(id) >= 0);
	}

	/**
	 * Active means PREPARING, PREPARED, READY_TO_START or STARTED. The method is not synchronized
	 * itself, but getItemById is.
	 */
	public boolean isActive(int id) {
		DownloadItemRecord item = getItemById(id);
		if (item != null && item.getState() != null) {
			switch (item.getState()){
				case PREPARING:
				case PREPARED:
				case READY_TO_START:
				case STARTED:
					return true;
				default:
					return false;
			}
		}

		return false;
	}



	/**
	 * After a restart nothing is running, so STARTED, READY_TO_START and PREPARING become PAUSED.
	 * PAUSED is none of the tested states, so the order of the three checks does not matter.
	 * Nothing is saved here.
	 */
	private synchronized void checkForStartedDownloads() {


		if (isNotEmpty()) {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();
			DownloadVideoItem item;

			while (iterator.hasNext()) {
				item = iterator.next();

				if (item.getState() == DownloadState.STARTED) {
					item.setState(DownloadState.PAUSED);
				}

				if (item.getState() == DownloadState.READY_TO_START) {
					item.setState(DownloadState.PAUSED);
				}

				if (item.getState() == DownloadState.PREPARING) {
					item.setState(DownloadState.PAUSED);
				}
			}
		}
	}

	
	/**
	 * Unlike addToTail, this neither removes older records with the same id nor saves the queue.
	 */
	public synchronized void addToHead(DownloadItemRecord item) {
                
		if (recordsQueue == null) return;
		if (item == null) return;

        if (recordsQueue.size() == 0) {
            recordsQueue.add(item);
         }
        else {
         recordsQueue.add(0, item);
        }
    }
	
	/**
	 * Every record of the current account with this content id is removed before appending, so
	 * re-adding moves the item to the end. Example: [A, B, A'] with A added again gives [B, A].
	 */
	public synchronized void addToTail(DownloadItemRecord item) {
                
		if (recordsQueue == null) return;
		if (item == null) return;
		int id = item.getContentId();

		// remove existing items if any
		int pos = getPositionById(id);
		while (pos > -1) {
			recordsQueue.remove (pos);
			pos = getPositionById(id);
		}

		recordsQueue.add (item);

		saveQueue(false);
    }
	

    /**
     * Neither this nor removeFromIndex saves the queue; the change is written at the next
     * saveQueue.
     */
    public synchronized void removeFromHead() {

        if (isNotEmpty()) recordsQueue.remove(0);
	}

    public synchronized void removeFromIndex(int index) {

        if (recordsQueue != null && recordsQueue.size() > index) recordsQueue.remove(index);
	}
	
	
    /**
     * This method serializes all items in download queue into JSON string and
     * returns it.
     * 
     * @return all download items (content) within download queue as serialized
     *         JSON string.
     */
	protected JSONObject toJson() {

		// Builds {"queue": [...]}, the shape loadFromString reads back. If a JSONException is
		// thrown, the catch swallows it and the returned object may lack the queue key.
		JSONObject jsonQueue = new JSONObject();

		JSONArray queueArray = new JSONArray();

		try {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();

            while (iterator.hasNext()) {
            	DownloadItemRecord item = iterator.next();
                queueArray.put(item.toJson());
            }

			jsonQueue.put(JSON_QUEUE_ARRAY, queueArray);

        } catch (JSONException e) {

		}

		return jsonQueue;
	}
	
	/**
	 * PREPARING, PREPARED, STARTED and READY_TO_START are saved as PAUSED, a wider set than
	 * checkForStartedDownloads, because PREPARED is included.
	 */
	synchronized boolean saveQueueOnShutdown() {

		Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();
		
        while (iterator.hasNext()) {
        	DownloadItemRecord item = iterator.next();
			switch (item.getState()) {
				case PREPARING:
				case PREPARED:
				case STARTED:
				case READY_TO_START:
					item.setState(DownloadState.PAUSED);
			}
        }
    	return saveQueue(false);
	}
	
	/**
	 * Saves download queue between app restarts.
	 *
	 * @param onlyRecent - save only if last file changes is earlier than 15 seconds
	 * @return	true if saved, otherwise false
	 */
	private synchronized boolean saveQueue( boolean onlyRecent)
	{
			// The JSON copy in ConfigManager is written on every call. onlyRecent skips only the
			// file rewrite, and every caller in this class passes false.
			Context context = application.getContext();

			File queueFile = context.getFileStreamPath(DOWNLOAD_QUEUE);
        	ConfigManager.getInstance().saveDownloadQueue(toJson().toString());


			// Example: a file modified 10 s ago gives now minus 15000 < lastModified, so the
			// method returns true without rewriting the file.
			if (
					onlyRecent
					&& queueFile.exists()
					&& queueFile.canRead()
							    // if file is  older than 15 seconds we should safe it
				    && (System.currentTimeMillis() - 1000 * 15) < queueFile.lastModified()
			){
				return true;
			}

			// save queue file: rename current queue file first
			try {
				// The current file is renamed to the backup name so that a failed write still
				// leaves a loadable copy. Any old backup is deleted first, and the rename is tried
				// only if it is gone.
				if (queueFile.exists() && queueFile.canRead()) {
					File tmpFile = context.getFileStreamPath(DOWNLOAD_QUEUE_TMP);
					if (tmpFile.exists()) {
						// Try to delete, but don't care about functional success.
						// Crash only on writing.
						tmpFile.delete();
					}
					if (!tmpFile.exists()) {
						queueFile.renameTo(tmpFile);
					}
				}
			}
			catch (Exception e) {}

			ObjectOutputStream os = null;
        	BufferedOutputStream bos = null;
		    FileOutputStream fos = null;
	        try
	        {
                // MODE_PRIVATE replaces the file content. The whole ArrayList is written with Java
                // serialization, so every record must be serializable or the save returns false.
                fos = context
                        .openFileOutput(DOWNLOAD_QUEUE, Context.MODE_PRIVATE);
				if (fos == null) return false; // file can not be created

	        	bos = new BufferedOutputStream (fos);
	        	os = new ObjectOutputStream(bos);
	        	os.writeObject(recordsQueue);
	        	os.flush();
	        	os.close();
	        	bos.close();
	        	fos.close();
				return true;
	        } 
	        catch (NotSerializableException nse) 
	        { 
	        	nse.printStackTrace();
	        	return false;
	        } 
	        catch (java.io.FileNotFoundException fnfe) 
	        {
	        	return false;
	        }
	        catch (IOException ioe)
	        {
	        	return false;
	        } 
	        catch (Exception e) 
	        {
	        	return false;
	        }
	        finally
	        {
	        	try
	        	{
                    if (os != null)
                        os.close();
	        		if (bos != null)
	        			bos.close();
	        		if (fos != null)
		        		fos.close();
	        	} 
	        	catch (Exception e) 
	        	{
	        		return false;
	        	}
	        }		
	}
	
	
	/**
	 * Clears in place when a list exists, so the existing list object is kept.
	 */
	private void createEmptyQueue() {
		if (recordsQueue == null) 
			recordsQueue = new ArrayList<DownloadItemRecord>();
		else
			recordsQueue.clear();
	}
	
	/**
	 * Fills the download queue with the items of a serialized JSON string.
	 * Parse errors are ignored.
	 * 
	 * @param s
	 *            serialized JSON as String holding the queue array
	 */
	private void loadFromString(String s) {

		JSONArray queueArray;
		JSONObject jsonObject;


		try {
			// A missing queue key throws before createEmptyQueue runs, which leaves the current
			// list untouched. An error partway through the array keeps the records parsed so far.
			jsonObject = new JSONObject(s);
			queueArray = jsonObject.getJSONArray(JSON_QUEUE_ARRAY);

			createEmptyQueue();

			for (int i = 0; i < queueArray.length(); i++) {

				JSONObject inner = queueArray.getJSONObject(i);
				DownloadItemRecord item = new DownloadItemRecord(inner);

                recordsQueue.add (item);

			}

        } catch (JSONException e) {

		}
	}
	
    /**
     * This method fills the download queue with the items stored in the
     * preferences or, if there are none, in the queue file or its backup.
     * 
     * @return false if neither the queue file nor its backup could be loaded,
     *         otherwise true
     */
    private synchronized boolean loadQueueOrBackup() {

		// A non-empty ConfigManager string takes precedence; the files are read only when it is
		// empty.
		String s = ConfigManager.getInstance().getDownloadQueue();

		createEmptyQueue();
		if (s.isEmpty()) {
			// new load...

			File queueFile = application.getContext().getFileStreamPath(DOWNLOAD_QUEUE);

			if (!queueFile.exists()) {
				try {
					// A newly created empty file cannot be read by ObjectInputStream, which throws
					// an EOFException on the missing header. loadQueue then returns false and the
					// backup is tried.
					queueFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (queueFile.exists()) {
				queueFile.canRead();
			}

			// queue corrupt, try to load backup
			if (!loadQueue(DOWNLOAD_QUEUE))
				return loadQueue(DOWNLOAD_QUEUE_TMP);

		} else {
			// load from preference
			loadFromString(s);
		}

		// Also returns true after the JSON path, even if parsing failed. It returns false only
		// when both files fail to load.
		return true;
	}

	
	synchronized private boolean loadQueue(String downloadQue) {

		FileInputStream fis = null;
    	BufferedInputStream bis = null;
    	ObjectInputStream is = null;
    	
        
		try
		{
            fis = application.getContext()
                        .openFileInput(downloadQue);
			if (fis == null) return false;
				
        	bis = new BufferedInputStream(fis);
        	is = new ObjectInputStream(bis);

			// saveQueue writes records; they are read back through their supertype
			// DownloadVideoItem, wrapped in new DownloadItemRecord objects and appended to the
			// current list.
			for (DownloadVideoItem dz : (ArrayList<DownloadVideoItem>)is.readObject()) {
                recordsQueue.add (new DownloadItemRecord (dz));
			}
			
			return true;

        } catch (StreamCorruptedException sce)
		{
        	
			return false;

        } catch (java.io.FileNotFoundException fnfe) {
			return false;

        } catch (IOException ioe) {
			
			return false;

        } catch (ClassNotFoundException cnfe) 
        {
			return false;

        } catch (Exception e) {
			
        	return false;

        }
		finally
		{
            try {
                if (is != null)
                    is.close();
                if (bis != null)
                    bis.close();
                if (fis != null)
                    fis.close();
            } catch (Exception e) {

                return false;

            }
		}

    }
    
    /**
     *  This function returns the number of downloaded items 
     */
    public synchronized int getNumberOfDownload()
    {
		// Counts records of every account and state, not only finished downloads.
		if (recordsQueue != null)
    		return recordsQueue.size();
    	else
    		return 0;
    }
    
    // get the first DownloadVideoItem with the matching state
    // return null if nothing is pending
    public synchronized DownloadItemRecord getFirstItemByState (DownloadState state, boolean downloadLaterOnly) {
        
    	// Returns the first record in list order that has the state and belongs to the current
    	// account (or to any account when offline without login). A skipped record does not end
    	// the search, so a later one may be returned.
    	DownloadItemRecord itemRecord;

   		if (isNotEmpty()) {
			//  red download item for any user when offline
			boolean offLineInvalidLogin = (msisdn == 0L) && !networkService.isConnected();

			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();
			while (iterator.hasNext()) {

				itemRecord =  iterator.next();
				boolean isLoggedInElement = offLineInvalidLogin || itemRecord.getMsisdn() == msisdn;


				if (isLoggedInElement && itemRecord.getState() == state) {

					if (downloadLaterOnly && !itemRecord.isDownloadLater()) continue;

					// Push-downloadable records are skipped while the user has disabled push
					// downloads, before their start time, or while the battery is below the
					// record's limit.
					if (itemRecord.isPushDownloadable()) {
						boolean pushDownloadsDisabledByUser = application.isPushDownloadsDisabledByUser();
						int contentId = itemRecord.contentId;


						// ignore item if push downloads are disabled by user
						if (pushDownloadsDisabledByUser) {
							Timber.d("Push-Downloads -- id : %s,  Ignore: disabled by user", contentId);
							continue;
						}

						// ignore item if it is to early
						if (ConverterUtil.isFutureEvent(itemRecord.pushDownloadStartTime)) {
							Timber.d("Push-Downloads -- id : %s,  Ignore: too early", contentId);
							continue;
						}

						// ignore item if minimum battery level is not reached
						int pushDownloadBatteryLimit = itemRecord.pushDownloadBatteryLimit;
						if (batteryService.isInsufficientBattery(pushDownloadBatteryLimit)) {
							Timber.d("Push-Downloads -- id : %s,  Ignore: insufficient battery", contentId);
							continue;
						}
					}

					return itemRecord;
				}
			}
		}

        return null;
	}


	public synchronized List<Integer> getExpiredPushDownloadIds(){
		List<Integer> ids = new ArrayList<>();

		if (! isNotEmpty()) {
			Timber.e("Push-Downloads -- Queue is empty!");
			return ids;
		}

		// Times are milliseconds of SystemClock.elapsedRealtime. Example: a stamp of 1,000,000
		// plus an expiry of 3,600,000 counts as expired once the clock passes 4,600,000. A sum of
		// 0 is never expired.
		long currentTime = SystemClock.elapsedRealtime();

		Iterator<DownloadItemRecord> iterator = recordsQueue.iterator();

		// This scan ignores the account filter, so expired push downloads of every account are
		// reported.
		while (iterator.hasNext()) {


			DownloadItemRecord itemRecord = iterator.next();

			// skip all non push download items
			if (! itemRecord.isPushDownloadable()) continue;

			long expiryTime = itemRecord.pushDownloadElapsedTimestamp + itemRecord.pushDownloadExpiryElapsed;

			// put item to expired list
			if (expiryTime > 0 && expiryTime < currentTime) {
				int contentId = itemRecord.getContentId();
				ids.add(contentId);
				Timber.d("Push-Downloads -- Expired item found! id : %s", contentId);
			}
		}

		return ids;
	}
	
	/**
	 * Unlike getFirstItemByState, this applies no account filter and no push-download checks.
	 */
	public synchronized List<DownloadItemRecord> getItemsByState (DownloadState state, boolean downloadLaterOnly) {
        
		DownloadItemRecord itemRecord;

    	List<DownloadItemRecord> items = new ArrayList<DownloadItemRecord>();

		if (isNotEmpty()) {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();
			while (iterator.hasNext()) {
				itemRecord =  iterator.next();
				if (itemRecord.getState() == state) {
					if (!downloadLaterOnly) {
						 items.add(itemRecord);
					}
					else {
						if (itemRecord.isDownloadLater()) {
							 items.add(itemRecord);
						}
					}
				}
			}
        }

        return items;
	}

	/**
	 * Collects records with the download-later flag, whatever their state or owner.
	 */
	public synchronized List<DownloadItemRecord> getPendingItems() {
		List<DownloadItemRecord> items = new ArrayList<DownloadItemRecord>();
		if (isNotEmpty()) {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();

			while (iterator.hasNext()) {
				DownloadItemRecord wp = iterator.next();
				if (wp.isDownloadLater()) {
					items.add(wp);
				}
			}
		}

		return items;
	}

	/**
	 * Clears the download-later flag on every pending record, then saves the queue once.
	 */
	public synchronized void updatePendingItems() {

		 List<DownloadItemRecord> items = getPendingItems();

		for (DownloadItemRecord item : items) {
			if (item.isDownloadLater()) {
				item.setDownloadLater(false);
			}

		}
		saveQueue(false);
	}

	/**
	 * Returns STARTED and ENQUEUED records of every account.
	 */
	public synchronized List<DownloadItemRecord> getPausableItems() {
		List<DownloadItemRecord>items = new ArrayList<DownloadItemRecord>();
        
        if (isNotEmpty()) {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();

        	while (iterator.hasNext()) {
        		DownloadItemRecord temp = iterator.next();
        		if (temp.getState() == DownloadState.STARTED || temp.getState() == DownloadState.ENQUEUED) {
        	        items.add(temp);
        		}

        	}
        }
          
        return items;
	}
	

	/**
	 * PAUSED, PAUSED_BY_ERROR and ENQUEUED records are returned as they are. READY_TO_START
	 * records are first set to ENQUEUED, and the queue is saved once for each of them. Other
	 * states are left out.
	 */
	public synchronized List<DownloadItemRecord> getResumableItems() {
        
    	List<DownloadItemRecord> items = new ArrayList<DownloadItemRecord>();
        
        if (isNotEmpty()) {
			Iterator<DownloadItemRecord> iterator =recordsQueue.iterator();

        	while (iterator.hasNext()) {

				DownloadItemRecord itm = iterator.next();


				switch (itm.getState()) {
					case ENQUEUED:
					case PAUSED:
					case PAUSED_BY_ERROR:
					{
						items.add (itm);
						break;
					}

					case READY_TO_START:  {
						itm.setState (DownloadState.ENQUEUED);
						saveQueue(false);
						items.add (itm);
						break;
					}
				}
     	    }
        }

        return items;
	}
	

	
    /**
     * The clone is a new list holding the same record objects, so changing a record still changes
     * the queue.
     */
    public synchronized  ArrayList<DownloadItemRecord> getItems()
    {
        if (recordsQueue != null) {
			return (ArrayList<DownloadItemRecord>)recordsQueue.clone();
		}
		else
            return new ArrayList<DownloadItemRecord>();
    }
    
    /**
     * Ids come in list order and for every account, so the same id can appear more than once.
     */
    public synchronized List<Integer> getItemIds() {

    	List<Integer> downloadIds = new ArrayList<Integer>();

		if (isNotEmpty()) {
			for (int i = 0; i < recordsQueue.size(); i++) {
				if (recordsQueue.get(i) != null) {
					downloadIds.add(recordsQueue.get(i).getContentId());
				}
			}
		}

        return downloadIds;
	}

    /**
     * Returns 0 on success and 1 on failure. An unknown id gives index -1, set throws, and the
     * catch returns 1. Nothing is saved here.
     */
    public synchronized int replace(int id, DownloadItemRecord item) 
    {
    	
    	if (recordsQueue == null) return 1;
    	if (item == null) return 1;
    	
    	try
    	{  
			int index = getPositionById(id);
    		recordsQueue.set(index, item);
    		return 0;
    	} 
    	catch (Exception e) 
    	{
    		
    		return 1;
    	}
    }
    
    private boolean isNotEmpty() {
        return (recordsQueue != null && recordsQueue.size() > 0);
    }

    
}
