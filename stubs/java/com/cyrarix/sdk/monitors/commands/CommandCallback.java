package com.cyrarix.sdk.monitors.commands;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the callback that
 * CommandsRegistry.register takes for a command of type T with a result of type R.
 */
public interface CommandCallback<R, T extends BaseCommand<R>> {
}
