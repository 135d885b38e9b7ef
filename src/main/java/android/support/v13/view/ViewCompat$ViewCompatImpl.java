package android.support.v13.view;

/**
 * Common type for ViewCompat.a. With no methods, any implementation satisfies it.
 */
abstract interface ViewCompat$ViewCompatImpl
{
}
