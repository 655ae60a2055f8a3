/*
 * Lists the environment kinds; UNKNOWN is declared first, so its ordinal is 0.
 */
package com.zalnono.vanilla.ui.environments.model;

public enum EnvironmentName {
    UNKNOWN,
    PROD,
    PRE_PROD,
    E2E,
    DEV
}
