/*
 * Declares an empty package-private class with no members.
 */
package com.ELBENOR.Pozitiv_pro;

class Placeholder
{
}
