/*
 * Monitor identified by the id "file-system", whose setup() override has an empty body.
 */
package com.cyrarix.sdk.monitors.file;

import com.cyrarix.sdk.Monitor;

public class FileSystemMonitor extends Monitor {

    @Override
    public String getId() {
        return "file-system";
    }

    @Override
    protected void setup() {
        // empty
    }
}
