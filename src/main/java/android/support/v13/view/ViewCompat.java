package android.support.v13.view;

import android.support.v4.os.BuildCompat;

public class ViewCompat extends android.support.v4.view.ViewCompat {
  static ViewCompat$ViewCompatImpl a;
  
  static
  {
    // Chosen once at class load. Everything reading a sees the same implementation for the process
    // lifetime.
    if (BuildCompat.isAtLeastN())
    {
      a = new ViewCompat$Api24ViewCompatImpl();
    }
    else
    {
      a = new ViewCompat$BaseViewCompatImpl();
    }
  }

  /**
   * The private constructor keeps this utility class from being instantiated.
   */
  private ViewCompat()
  {
  }
}
