/*
 * Marker interface with no members, used as the type of the presenter's bound listener.
 */
package com.cyvetec.pay.comic.layer.consume.present

interface CommonPayListener
