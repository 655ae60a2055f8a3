package com.lorrelor.netpol.smartunnelauth;

/**
 * Failure of a tunnel-auth API call: the HTTP status the server answered (or 400 for a request
 * that could not be built, 500 for a reply that could not be read) and a message.
 */
public class ApiException extends Exception {
  int code = 0;
  String message = null;

  public ApiException() {}

  public ApiException(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
