package com.cyrarix.sdk.monitors.sqlite;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: the SQLite
 * monitor, whose DatabaseConnectionFactory Builder.addSQLMonitor takes.
 */
public class SQLiteMonitor {

    public interface DatabaseConnectionFactory {
    }
}
