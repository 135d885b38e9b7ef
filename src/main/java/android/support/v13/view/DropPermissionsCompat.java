package android.support.v13.view;

import android.support.v4.os.BuildCompat;

public final class DropPermissionsCompat {
  private static DropPermissionsCompat$DropPermissionsCompatImpl a;

  static
  {
    // Chosen once when the class loads: the Api24 implementation if BuildCompat.isAtLeastN() is true,
    // otherwise the base one.
    if (BuildCompat.isAtLeastN())
    {
      a = new DropPermissionsCompat$Api24DropPermissionsCompatImpl();
    }
    else
    {
      a = new DropPermissionsCompat$BaseDropPermissionsCompatImpl();
    }
  }
}
