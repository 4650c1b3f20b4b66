/*
 * Lists four rounding modes, TOP, BOTTOM, ALL and NONE, which carry no data or behavior of their
 * own.
 */
package com.eldatro.schoolfox.ui.dividers.outline

enum class RoundMode {
    TOP, BOTTOM, ALL, NONE
}
