package android.support.v13.view;

/**
 * Fallback implementation for ViewCompat.a when BuildCompat.isAtLeastN() is false. It holds no members.
 */
class ViewCompat$BaseViewCompatImpl
  implements ViewCompat$ViewCompatImpl
{
}
