package com.zalnono.vanilla;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutAndMenuInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);

        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : resourceNames("layout")) {
            try {
                int id = R.layout.class.getField(name).getInt(null);
                if (inflater.inflate(id, new FrameLayout(context), false) != null) inflated++;
            } catch (RuntimeException | Error e) {
                failures.add(name + ": " + e + (e.getCause() != null ? " / " + e.getCause() : ""));
            }
        }
        for (String name : resourceNames("menu")) {
            try {
                PopupMenu popup = new PopupMenu(context, new View(context));
                popup.getMenuInflater().inflate(R.menu.class.getField(name).getInt(null), popup.getMenu());
            } catch (RuntimeException | Error e) {
                failures.add("menu " + name + ": " + e);
            }
        }
        assertTrue("Cannot inflate:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue(inflated > 0);

        // Tablets get their own no-downloads layout, where the info button is a TextView.
        RuntimeEnvironment.setQualifiers("sw600dp");
        View tablet = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
                .inflate(R.layout.no_download_fragment, null);
        assertTrue(tablet.findViewById(R.id.btn_download_info) instanceof TextView);
    }

    /** The app's own resources of one type (the libraries' are in R too), from src/main/res. */
    private static List<String> resourceNames(String type) {
        List<String> names = new ArrayList<>();
        for (String file : new File("src/main/res/" + type).list()) {
            names.add(file.substring(0, file.lastIndexOf('.')));
        }
        assertTrue(names.size() > 0);
        return names;
    }

    /** Layout name to the first of its view classes that cannot be loaded. */
}
