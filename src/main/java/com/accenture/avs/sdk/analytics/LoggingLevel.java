package com.accenture.avs.sdk.analytics;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enum for Logging Level.<br>
 * From lower to bigger:
 * <ul>
 * <li>DEBUG</li>
 * <li> PROFILING</li>
 * <li> LOGGING</li>
 * <li> VIDEOQUALITY</li>
 * <li> ERROR</li>
 * </ul>
 */
public enum LoggingLevel {

	/**
	 * UNKNOWN comes first, so it orders below DEBUG; get() returns it for any unmatched name.
	 */
	UNKNOWN,
	DEBUG,
	PROFILING,
	LOGGING,
	VIDEOQUALITY,
	ERROR;



	/**
	 * Ref table, maintaining a String-object correspondence.
	 */
	private static Map<String, LoggingLevel> REF_TABLE;

	static {
		final Map<String, LoggingLevel> aLevelDataTable = new ConcurrentHashMap<String, LoggingLevel>();
		final LoggingLevel[] predictionClientModes = LoggingLevel.values();
		for ( final LoggingLevel level : predictionClientModes ) {
			aLevelDataTable.put( level.name(), level );
		}
		REF_TABLE = Collections.unmodifiableMap( aLevelDataTable );
	}



	/**
	 * Gets the logging level by name.
	 *
	 * @param levelAsString the level as string
	 * @return the logging level, or UNKNOWN if none matches
	 */
	public static LoggingLevel get( String levelAsString ) {

		// ConcurrentHashMap rejects null keys with NullPointerException, so null is mapped to
		// UNKNOWN before the lookup.
		if( levelAsString == null )  return LoggingLevel.UNKNOWN;

		// Lookup is by exact constant name and is case-sensitive: "DEBUG" matches, but "debug"
		// yields UNKNOWN.
		LoggingLevel level = REF_TABLE.get( levelAsString );

		if( level == null )
			level = LoggingLevel.UNKNOWN;

		return level;
	}






}
