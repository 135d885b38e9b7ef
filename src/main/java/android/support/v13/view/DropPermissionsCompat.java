package android.support.v13.view;

import android.support.v4.os.BuildCompat;

public final class DropPermissionsCompat {
  /**
   * Common type for DropPermissionsCompat.IMPL. It declares no methods, so both implementations fit.
   */
  interface DropPermissionsCompatImpl
  {
  }

  /**
   * Fallback implementation with no members. It is used whenever BuildCompat.isAtLeastN() is false.
   */
  static class BaseDropPermissionsCompatImpl
    implements DropPermissionsCompatImpl
  {
  }

  /**
   * Adds nothing to the base class. It is chosen only when BuildCompat.isAtLeastN() is true.
   */
  static class Api24DropPermissionsCompatImpl extends BaseDropPermissionsCompatImpl
  {
  }

  private static DropPermissionsCompatImpl IMPL;

  static
  {
    // Chosen once when the class loads: the Api24 implementation if BuildCompat.isAtLeastN() is true,
    // otherwise the base one.
    if (BuildCompat.isAtLeastN())
    {
      IMPL = new Api24DropPermissionsCompatImpl();
    }
    else
    {
      IMPL = new BaseDropPermissionsCompatImpl();
    }
  }
}
