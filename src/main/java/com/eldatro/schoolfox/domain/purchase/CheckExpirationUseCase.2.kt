package com.eldatro.schoolfox.domain.purchase

/**
 * Demo items get a shorter warning window: 7 days instead of 60.
 */
private const val DAYS_BEFORE_EXPIRATION = 60
private const val DAYS_BEFORE_EXPIRATION_DEMO = 7
