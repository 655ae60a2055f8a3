/*
 * Registry created per CyraRix instance. register takes a command class and a callback sharing its
 * result type R.
 */
package com.cyrarix.sdk.monitors.commands;

@SuppressWarnings("unused")
public class CommandsRegistry {

    public <R, T extends BaseCommand<R>> void register(Class<T> commandClass, final CommandCallback<R, T> commandCallback) {
        // empty
    }
}
