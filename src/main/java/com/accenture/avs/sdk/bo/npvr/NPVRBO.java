/*
 * Empty class with no fields or methods, so it holds no NPVR logic.
 */
package com.accenture.avs.sdk.bo.npvr;

public class NPVRBO {
}
