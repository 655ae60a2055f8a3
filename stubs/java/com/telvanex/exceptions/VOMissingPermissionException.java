package com.telvanex.exceptions;

/**
 * Stand-in for the vendor player library's missing-permission exception (not in the tree): names
 * the Android permissions that were not granted.
 */
public class VOMissingPermissionException extends VOException {

    private final String[] permissions;

    public VOMissingPermissionException(String[] permissions) {
        super(VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION, "Missing permissions");
        this.permissions = permissions;
    }

    public String getPermissions() {
        return permissions == null ? "" : String.join(", ", permissions);
    }
}
