package com.zalnono.vanilla.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.event.EventUseCase;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.NetworkService;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.DownloadItemRecord;
import com.accenture.avs.sdk.player.download.DownloadManager;
import com.accenture.avs.sdk.player.download.OrcaDownloadManager.ManagerState;
import com.accenture.avs.sdk.player.download.model.DownloadEvent;
import com.accenture.avs.sdk.player.download.model.DownloadEventType;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadProgressHandlerTest {

    @Test
    public void managerEventsReachTheListenersAndTheControllerStatus() {
        Context context = RuntimeEnvironment.getApplication();
        PublishSubject<DownloadEvent> events = PublishSubject.create();
        DownloadManager downloadManager = fake(DownloadManager.class, events);
        PreferencesManager preferences = new PreferencesManager(context);
        DownloadController controller = new DownloadController(context, downloadManager,
                fake(SchedulerProvider.class, null), fake(ContentService.class, null), preferences, null, null,
                new SessionBO(), fake(EventUseCase.class, null), fake(ContentUseCase.class, null),
                fake(LocaleUseCase.class, null), null);
        DownloadProgressHandler handler = new DownloadProgressHandler(fake(AvsAppApi.class, null), controller,
                fake(LoggingManager.class, null), fake(NetworkService.class, null), preferences,
                fake(EventUseCase.class, null));

        List<String> calls = new ArrayList<>();
        handler.addListener("downloads", new GenericProgressListener() {
            @Override public void onDCActive() { calls.add("active"); }
            @Override public void onDCStop(boolean forced) { calls.add("stop " + forced); }
            @Override public void onDownloadIds(String[] ids) { calls.add("ids " + ids.length); }
            @Override public void onDownloadProgress(String id, int percent) { calls.add("progress " + id + " " + percent); }
            @Override public void onError(DownloadError error, AVSException exception) { calls.add("error " + error); }
            @Override public void onNotEnoughSpace() { calls.add("no space"); }
        });

        events.onNext(DownloadEvent.managerState(ManagerState.ACTIVE));
        events.onNext(DownloadEvent.managerState(ManagerState.STOPPED_BY_USER));
        DownloadItemRecord record = new DownloadItemRecord();
        record.setContentId(7);
        record.setDuration(1800);
        record.setDownloadedDuration(450);
        events.onNext(DownloadEvent.managerEvent(DownloadEventType.DOWNLOAD_PROGRESS, record));
        events.onNext(DownloadEvent.event(DownloadEventType.DOWNLOAD_IDS, new String[]{"7", "8"}, null));
        // a full disk has its own callback, other errors go to onError
        events.onNext(DownloadEvent.unexpectedError(DownloadError.NOT_ENOUGH_SPACE));
        events.onNext(DownloadEvent.unexpectedError(DownloadError.NO_NETWORK));

        assertEquals(Arrays.asList("active", "stop true", "progress 7 25", "ids 2", "no space", "error NO_NETWORK"), calls);
        assertTrue(controller.isStoppedByUser());
        assertEquals(DownloadEventType.DOWNLOAD_ERROR, controller.getLastEventType());

        // a removed listener hears nothing more, while the controller still follows the manager
        handler.removeListener("downloads");
        events.onNext(DownloadEvent.managerState(ManagerState.ACTIVE));
        assertEquals(6, calls.size());
        assertTrue(controller.isActive());
    }

    /**
     * An implementation of the interface that answers every call with a default value, and
     * getDownloadEvents with the given events.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object downloadEvents) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> returnType = method.getReturnType();
            if (method.getName().equals("getDownloadEvents")) return downloadEvents;
            if (returnType == boolean.class) return false;
            if (returnType == int.class) return 0;
            if (returnType == long.class) return 0L;
            if (returnType == float.class) return 0f;
            if (returnType == double.class) return 0d;
            return null;
        });
    }
}
