/*
 * A LearnActionListener whose three callbacks all do nothing, so a subclass can override just the
 * ones it needs and ignore the rest.
 */
package com.accenture.avs.sdk.bo.learnaction.listeners;

import com.accenture.avs.sdk.bo.learnaction.LearnActionListener;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.objects.TAResponse;

public class LearnActionListenerImpl implements LearnActionListener {

	@Override
	public void onLearnCompleted(TAResponse response) {

	}

	@Override
	public void onLearnActionError(TAException taException) {

	}

	@Override
	public void onDeleteLearningCompleted(TAResponse response) {

	}

}
