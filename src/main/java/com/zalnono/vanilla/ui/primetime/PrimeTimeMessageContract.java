/*
 * Groups the three roles of the prime-time message: the presenter that supplies times and acts on
 * the user's answer, the hosting screen that can show, hide or cancel, and the dialog view itself.
 */
package com.zalnono.vanilla.ui.primetime;

import android.content.Context;

public interface PrimeTimeMessageContract {

    interface Presenter {

        default void cancelPlayback(){ }

        void continuePlayback();

        String getStartTime();

        String getEndTime();
    }

    interface ViewContainer {
        void showPrimeTimeStartMessage();

        void showPrimeTimeEndMessage();

        void hidePrimeTimeMessage();

        void cancelPlaybackOnPrimeTimeEnd();
    }

    interface View {
        void show();

        void hide();

        boolean isVisible();

        Context getContext();
    }

}
