/*
 * Callbacks through which LearnActionBO reports a completed learn, a completed delete-learning, or
 * an error from either.
 */
package com.accenture.avs.sdk.bo.learnaction;

import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.objects.TAResponse;

public interface LearnActionListener {
	void onLearnCompleted(TAResponse response);
	void onLearnActionError(TAException taException);
	void onDeleteLearningCompleted(TAResponse response);
}
