/*
 * Debounces search input: each startSearch call cancels any pending countdown and starts a new
 * one-second timer, and the callback gets the latest text only when that timer runs out. Example:
 * calls with "a" and then "ab" 0.4 s apart deliver only "ab", one second after the second call.
 */
package com.zalnono.vanilla.search;

import android.os.CountDownTimer;

import com.zalnono.vanilla.utils.Log;

public class SearchCountdownTimer extends CountDownTimer {

	private static final String TAG = SearchCountdownTimer.class.getName();

	public interface Callback {
		void onSearchFinish(String searchString);
	}

	private Callback callback;
	private String textToSearch;

	public SearchCountdownTimer(Callback callback) {
		super(1000, 1000);
		this.callback = callback;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Log.d(TAG, "Search timer until finished:" + millisUntilFinished);
	}

	@Override
	public void onFinish() {
		callback.onSearchFinish(textToSearch);
	}

	public void startSearch(String textToSearch) {
		this.cancel();
		this.textToSearch = textToSearch;
		this.start();
	}
}
