/*
 * Stand-in for the NumberPicker library (com.travijuu.numberpicker:library), which no registry here
 * serves: the listener told when the user changes a picker's value. Only the members the app uses.
 */
package com.travijuu.numberpicker.library.Interface;

import com.travijuu.numberpicker.library.Enums.ActionEnum;

public interface ValueChangedListener {
    void valueChanged(int value, ActionEnum action);
}
