package com.accenture.avs.sdk.objects;

/**
 * This class represents a user action.
 */
public enum EAction
{
	/** the state for Confirm */
	Confirm
}
