package com.zalnono.vanilla.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesManagerTest {

    @Test
    public void cookiesMergeByNameIgnoringCaseAndEmptyValueRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager preferences = new PreferencesManager(context);
        preferences.setCookies(Collections.singleton("sessionId=abc; Path=/"));
        preferences.setCookies(Collections.singleton("token=t1"));
        preferences.setCookies(Collections.singleton("SESSIONID=xyz"));

        // another instance reads the same stored values
        PreferencesManager other = new PreferencesManager(context);
        assertEquals("xyz", other.getCookieValue("sessionid"));
        assertEquals("t1", other.getCookieValue("token"));

        preferences.setCookies(Collections.singleton("token=; Max-Age=0"));
        assertEquals("", other.getCookieValue("token"));

        preferences.setCookies(null);
        assertTrue(other.getCookies().isEmpty());
    }
}
