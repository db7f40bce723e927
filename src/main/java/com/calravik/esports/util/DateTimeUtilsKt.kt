/*
 * Extension form of formatMatchDateTime, where a null or blank receiver gives an empty string.
 */
@file:JvmName("DateTimeUtilsKt")

package com.calravik.esports.util

fun String?.toFormattedMatchDateTime(): String = DateTimeUtils.formatMatchDateTime(this)
