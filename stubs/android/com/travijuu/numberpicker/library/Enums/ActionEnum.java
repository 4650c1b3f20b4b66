/*
 * Stand-in for the NumberPicker library (com.travijuu.numberpicker:library), which no registry here
 * serves: what changed a picker's value. Only the members the app uses.
 */
package com.travijuu.numberpicker.library.Enums;

public enum ActionEnum {
    INCREMENT, DECREMENT, MANUAL
}
