/*
 * Declares a package-private class holding only a log tag string.
 */
package com.lorrelor.netpol.service;

class NetpolTransferSessionManager {

  private static String logTag =
      "NetpolTSM : ";

}
