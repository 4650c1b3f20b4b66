/*
 * Converts a Schools entity to OrganizationInfo field by field, taking country from
 * countryNativeName.
 */
@file:JvmName("OrganizationInfoKt")

package com.eldatro.schoolfox.data.model.registration

import com.eldatro.schoolfox.data.entities.Schools

fun Schools.toOrganizationInfo() = OrganizationInfo(
    name = this.name, address = this.address, postCode = this.postCode, city = this.city, country = this.countryNativeName
)
