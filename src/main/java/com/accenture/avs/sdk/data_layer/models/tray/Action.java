package com.accenture.avs.sdk.data_layer.models.tray;

import android.os.Parcel;

import com.accenture.avs.sdk.data_layer.models.menu.Actions;

/**
 * An action of a tray item: the uri it opens and the kind of target (see TargetType), in the
 * shape of a menu's actions.
 */
public class Action extends Actions {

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

    public Action() {
    }

    protected Action(Parcel in) {
        super(in);
    }
}
