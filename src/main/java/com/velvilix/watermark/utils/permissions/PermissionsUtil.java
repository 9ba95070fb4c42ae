/*
 * Checks a set of runtime permissions and either reports them as granted at once or hands the
 * request to PermissionsUtilActivity. A pending request passes its callback through a static field
 * on that activity, so only one callback is held at a time and a newer request replaces an older
 * one. Below Android M, every permission counts as granted.
 */
package com.velvilix.watermark.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AndroidRuntimeException;

import app.permissions.PermissionHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionsUtil {

  @Deprecated
  public static void requestPermissions(Context context, String permissions[], String rationale, PermissionOptions options, PermissionHandler callback) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // Drops duplicate permissions while keeping the caller's order for the activity.
          Set<String> _permissions = new LinkedHashSet<>();
          Collections.addAll(_permissions, permissions);

          boolean hasPermissions = true;
          // Stops at the first permission that is neither implied nor granted; one missing
          // permission is enough to launch the activity.
          for (String permission : _permissions) {
              // WRITE_EXTERNAL_STORAGE is treated as granted from Android Q on
              boolean granted = isImplied(permission) || (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
              if (!granted) {
                  hasPermissions = false;
                  break;
              }
          }

          if (hasPermissions) {
              callback.onGranted();
              // Clears any callback left from an earlier request.
              PermissionsUtilActivity.permissionCallback = null;
          } else {
              PermissionsUtilActivity.permissionCallback = callback;

              ArrayList<String> permissionList = new ArrayList<>(_permissions);
              final Intent intent = new Intent(context, PermissionsUtilActivity.class)
                      .putExtra("permissions", permissionList)
                      .putExtra("rationale", (String) null)
                      .putExtra("options", options);
              // If the launch throws, the exception is only printed, and the stored callback is
              // neither called nor cleared.
              try {
                  context.startActivity(intent);
              } catch (AndroidRuntimeException e) {
                  e.printStackTrace();
              }
          }
      } else {
          callback.onGranted();
      }
  }

  /**
   * WRITE_EXTERNAL_STORAGE from Android Q on and READ_EXTERNAL_STORAGE from Android 13 on are never
   * granted to this app's target, so they count as held.
   */
  static boolean isImplied(String permission) {
      // On Android 13, READ_EXTERNAL_STORAGE returns true here. On Android P neither storage
      // permission is implied, so both go to checkSelfPermission.
      return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
              || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE));
  }

  /**
   * Empty but Serializable, so an instance can travel as the options Intent extra.
   */
  public static class PermissionOptions implements Serializable { }
}
