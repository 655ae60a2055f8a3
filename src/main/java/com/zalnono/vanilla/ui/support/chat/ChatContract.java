/*
 * Declares the chat screen contract: a presenter bound to a view that supplies a Context and opens
 * the chat with URL token parameters or without them.
 */
package com.zalnono.vanilla.ui.support.chat;

import android.content.Context;

import com.zalnono.vanilla.ui.BasePresenter;
import com.zalnono.vanilla.ui.BaseView;

interface ChatContract {

    interface Presenter extends BasePresenter<View> {}

    interface View extends BaseView {

        Context getContext();

        void openChatForLoggedIn(String tokenParams);

        void openChatForNotLoggedIn();
    }
}
