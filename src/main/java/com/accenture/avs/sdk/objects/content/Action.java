package com.accenture.avs.sdk.objects.content;

import android.os.Parcel;

import com.accenture.avs.sdk.data_layer.models.menu.Actions;

/**
 * An action of an {@link AVSContent}: key, uri and target type, in the shape of a menu's actions.
 */
public class Action extends Actions {

	public Action() {
	}

	protected Action(Parcel in) {
		super(in);
	}

	public static final Creator<Action> CREATOR = new Creator<Action>() {
		@Override
		public Action createFromParcel(Parcel in) {
			return new Action(in);
		}

		@Override
		public Action[] newArray(int size) {
			return new Action[size];
		}
	};
}
