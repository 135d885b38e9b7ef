package android.support.v13.view;

/**
 * Adds nothing to the base class. It is chosen only when BuildCompat.isAtLeastN() is true.
 */
class DropPermissionsCompat$Api24DropPermissionsCompatImpl extends DropPermissionsCompat$BaseDropPermissionsCompatImpl
{
}
