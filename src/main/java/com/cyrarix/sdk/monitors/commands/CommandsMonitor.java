/*
 * Monitor identified by the id "commands", constructed from a CommandsRegistry such as the one
 * CyraRix.commands() returns.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.Monitor;

public class CommandsMonitor extends Monitor {

    public CommandsMonitor(CommandsRegistry commandsRegistry) {
        // empty
    }

    @Override
    public String getId() {
        return "commands";
    }

    @Override
    protected void setup() {
        // empty
    }
}
