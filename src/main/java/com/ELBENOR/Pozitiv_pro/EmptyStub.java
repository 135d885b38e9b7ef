/*
 * Declares a package-private class with no fields or methods.
 */
package com.ELBENOR.Pozitiv_pro;

class EmptyStub {
}
