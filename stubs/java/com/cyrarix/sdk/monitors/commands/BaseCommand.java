package com.cyrarix.sdk.monitors.commands;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: a command that
 * CommandsRegistry registers, with a result of type R.
 */
public abstract class BaseCommand<R> {
}
