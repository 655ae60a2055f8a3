/*
 * Declares a package-private class whose only member is a log tag string.
 */
package com.lorrelor.netpol.service;

class NetpolTransferSession {

  private static String logTag = "NetpolTS : ";

}
