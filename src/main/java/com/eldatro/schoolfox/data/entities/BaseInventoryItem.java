/*
 * Empty base type that inventory entries such as HeaderInventoryItem extend.
 */
package com.eldatro.schoolfox.data.entities;

public class BaseInventoryItem {}
