/*
 * Declares an empty class with no fields or methods.
 */
package com.cj.module_base.util

class CommonExp {
}
