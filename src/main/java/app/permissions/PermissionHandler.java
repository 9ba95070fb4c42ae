/*
 * Subclasses supply onGranted; the class holds no state of its own.
 */
package app.permissions;

/**
 * What runs once the permissions asked through PermissionsUtil are held.
 */
public abstract class PermissionHandler {

    public PermissionHandler() {
    }

    public abstract void onGranted();
}
