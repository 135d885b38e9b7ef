package android.support.v13.view;

/**
 * Fallback implementation with no members. It is used whenever BuildCompat.isAtLeastN() is false.
 */
class DropPermissionsCompat$BaseDropPermissionsCompatImpl
  implements DropPermissionsCompat$DropPermissionsCompatImpl
{
}
