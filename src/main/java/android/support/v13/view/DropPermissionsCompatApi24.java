/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package android.support.v13.view;

class DropPermissionsCompatApi24
{
}
