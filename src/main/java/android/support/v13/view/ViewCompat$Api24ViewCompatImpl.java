package android.support.v13.view;

/**
 * Implements the interface directly with no members. It is chosen only when BuildCompat.isAtLeastN() is
 * true.
 */
class ViewCompat$Api24ViewCompatImpl implements ViewCompat$ViewCompatImpl
{
}
