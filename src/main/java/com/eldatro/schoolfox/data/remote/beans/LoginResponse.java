/*
 * Gson target for a login reply: the user, a single token, and RoleType-keyed maps of tokens and
 * related actor type ids. The annotation strings, not the field names, must match the JSON keys.
 */
package com.eldatro.schoolfox.data.remote.beans;

import com.google.gson.annotations.SerializedName;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;

import java.util.HashMap;

public class LoginResponse {

    @SerializedName("user")
    public Users user;

    @SerializedName("allTokens")
    public HashMap<RoleType, String> tokens;

    @SerializedName("allRelatedActorTypeIds")
    public HashMap<RoleType, String> allActorTypeIds;

    @SerializedName("token")
    public String token;
}
