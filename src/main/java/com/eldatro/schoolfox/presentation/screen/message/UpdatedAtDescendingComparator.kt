/*
 * Orders MessageInfoItem values by updatedAt, newest first; any other element type throws a cast
 * exception.
 */
package com.eldatro.schoolfox.presentation.screen.message

import com.eldatro.schoolfox.data.model.message.MessageInfoItem

class UpdatedAtDescendingComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped, so compareValues, which ranks null lowest, puts null updatedAt
     * values last.
     */
    override fun compare(a: T, b: T): Int = compareValues(
        (b as MessageInfoItem).updatedAt,
        (a as MessageInfoItem).updatedAt
    )
}
