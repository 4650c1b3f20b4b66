/*
 * Four message filter constants, whose ordinals follow the declared order.
 */
package com.eldatro.schoolfox.presentation.model.messages

enum class MessagesFilter {
    TO_DO, DONE, EVENTS, NONE;
}
