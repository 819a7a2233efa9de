/*
 * Declares an empty class with no members or behaviour.
 */
package com.cyvetec.library.abroad.adapi

class Api
