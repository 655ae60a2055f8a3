/*
 * Mutable record for one transfer: flags for what to report and whether to stop or cancel, the
 * transfer's id, file, size and progress, its TX_STATUS and any error.
 */
package com.lorrelor.netpol.internal;

public class PHttpTransferOptions
{
	static public enum TX_STATUS
	{
		TX_INVALID,
		TX_INIT,
		TX_STARTED,
		TX_COMPLETED ,
		TX_STOPPED,
		TX_CANCELLED,
		TX_ERROR
	}
	
	public boolean mReportProgress;
	public boolean mReportCompletion;
	public boolean mReportError;
	public boolean mStopTransfer;
	public boolean mCancelTransfer;
	public String mTxId;
	public String mFile;
	public long mSize;
	public double mProgress;
	public TX_STATUS mStatus;
	public int mErrorCode;
	public String mErrorDescription;
	
	/**
	 * By default progress and completion are reported but errors are not, the status is TX_INVALID
	 * and the error text is "None".
	 */
	public PHttpTransferOptions()
	{
		mReportProgress = true;
		mReportCompletion = true;
		mReportError = false;
		mStopTransfer = false;
		mCancelTransfer = false;
		mTxId = null;
		mFile = null;
		mSize = 0;
		mProgress = 0;
		mStatus = TX_STATUS.TX_INVALID;
		mErrorCode =0;
		mErrorDescription="None";
	}
}
