package android.support.v13.view;

/**
 * Common type for DropPermissionsCompat.a. It declares no methods, so both implementations fit.
 */
abstract interface DropPermissionsCompat$DropPermissionsCompatImpl
{
}
