package android.support.v13.view;

import android.support.v4.os.BuildCompat;

public class ViewCompat extends android.support.v4.view.ViewCompat {
  /**
   * Common type for ViewCompat.IMPL. With no methods, any implementation satisfies it.
   */
  interface ViewCompatImpl
  {
  }

  /**
   * Fallback implementation for ViewCompat.IMPL when BuildCompat.isAtLeastN() is false. It holds no members.
   */
  static class BaseViewCompatImpl
    implements ViewCompatImpl
  {
  }

  /**
   * Implements the interface directly with no members. It is chosen only when BuildCompat.isAtLeastN() is
   * true.
   */
  static class Api24ViewCompatImpl implements ViewCompatImpl
  {
  }

  static ViewCompatImpl IMPL;
  
  static
  {
    // Chosen once at class load. Everything reading IMPL sees the same implementation for the process
    // lifetime.
    if (BuildCompat.isAtLeastN())
    {
      IMPL = new Api24ViewCompatImpl();
    }
    else
    {
      IMPL = new BaseViewCompatImpl();
    }
  }

  /**
   * The private constructor keeps this utility class from being instantiated.
   */
  private ViewCompat()
  {
  }
}
