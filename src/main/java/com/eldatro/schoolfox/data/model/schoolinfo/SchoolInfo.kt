/*
 * Closed set of school info kinds; each subclass overrides the shared id and order.
 */
package com.eldatro.schoolfox.data.model.schoolinfo

sealed class SchoolInfo(open val id: String, open val order: Int){
    data class Text(val title:String, val content:String, override val id: String, override val order: Int): SchoolInfo(id, order)
    data class Logo(val schoolName: String, val logoUrl: String, override val id: String, override val order: Int) : SchoolInfo(id, order)
    /**
     * Holds a link title, target url and a separate display name.
     */
    data class Link(val title:String, val url:String, val urlName: String, override val id: String, override val order: Int): SchoolInfo(id, order)
}
