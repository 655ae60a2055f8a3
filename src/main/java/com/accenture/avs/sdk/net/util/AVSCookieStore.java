/*
 * Contract for storing cookie strings, reading one value by key, and removing cookies by name.
 */
package com.accenture.avs.sdk.net.util;

import java.util.Set;

public interface AVSCookieStore {

    public void setCookies(Set<String> cookies);
    public Set<String> getCookies();
    public String getCookieValue(String key);
    public void removeCookieByName(Set<String> cookiesToRemove);
}
