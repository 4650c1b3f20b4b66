/*
 * Plain holder of an organization's name and postal address fields.
 */
package com.eldatro.schoolfox.data.model.registration

data class OrganizationInfo (
    val name: String,
    val address: String,
    val postCode: String,
    val city: String,
    val country: String
)
