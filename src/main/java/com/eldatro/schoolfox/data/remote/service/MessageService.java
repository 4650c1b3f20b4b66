/*
 * Posts one multipart file to a URL the caller passes through @Url instead of a fixed path, so
 * each call names its own signing endpoint.
 */
package com.eldatro.schoolfox.data.remote.service;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface MessageService {

    @Multipart
    @POST
    Call<Void> signMessage(
            @Url String url,
            @Part MultipartBody.Part file
    );
}
