package com.zalnono.vanilla;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the backend stand-in, then the app as Android does, from its
 * launcher or from the deep link in the system property {@code start.link}; prints the screen it
 * settles on and writes its picture to target/start.png. Not a test: surefire runs it only when
 * asked for by name ({@code -Dtest=AppStart}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start(!Boolean.getBoolean("start.serverDown"));
        try {
            String link = System.getProperty("start.link", "");
            if (link.isEmpty()) {
                host.launch();
            } else {
                host.openLink(link);
            }
            System.out.println("\n==== Screen ====\n" + host.describe());
            File png = new File("target/start.png");
            host.screenshot(png);
            System.out.println("==== Picture: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
