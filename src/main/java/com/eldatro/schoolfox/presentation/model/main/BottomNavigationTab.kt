/*
 * Declares the bottom navigation tab enum type, which lists no constants.
 */
package com.eldatro.schoolfox.presentation.model.main

enum class BottomNavigationTab
