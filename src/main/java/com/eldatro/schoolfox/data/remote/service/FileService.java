/*
 * Declares Retrofit endpoints for message files, discussion attachments, class logos and drive
 * items, each path resolved against the base URL of the Retrofit instance that builds the service.
 * Every method returns a Call that sends nothing until it is executed or enqueued. Downloads come
 * back as an unparsed ResponseBody for the caller to read. Uploads send multipart bodies, one part
 * per call except the drive upload.
 */
package com.eldatro.schoolfox.data.remote.service;

import com.eldatro.schoolfox.data.entities.FoxDriveItems;
import com.eldatro.schoolfox.data.entities.MessageFile;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FileService {

    /**
     * Without a fileName query, this path answers with the JSON list of a message's files.
     */
    @GET("Files/Messages/{id}")
    Call<List<MessageFile>> getMessageFiles(
            @Path("id") String id
    );

    /**
     * The same path with a fileName query returns that file's bytes instead, so the result is a
     * raw ResponseBody rather than a parsed type.
     */
    @GET("Files/Messages/{id}")
    Call<ResponseBody> getMessageFile(
            @Path("id") String id,
            @Query("fileName") String fileName
    );

    @Multipart
    @POST("Files/Messages/{id}")
    Call<Void> uploadFile(
            @Path("id") String id,
            @Part MultipartBody.Part file
    );

    /**
     * Removes only the file named by fileName, selected the same way getMessageFile selects it.
     */
    @DELETE("Files/Messages/{id}")
    Call<Void> deleteFile(
            @Path("id") String id,
            @Query("fileName") String fileName
    );

    @Multipart
    @POST("Discussions/{id}/UploadAttachment")
    Call<Void> uploadDiscussionsAttachment(
            @Path("id") String id,
            @Part MultipartBody.Part file
    );

    @GET("Discussions/{id}/DownloadAttachment/{attachmentId}")
    Call<ResponseBody> getDiscussionAttachment(
        @Path("id") String id,
        @Path("attachmentId") String attachmentId
    );

    @Multipart
    @POST("Files/SchoolClasses/{id}")
    Call<Void> uploadClassLogo(
            @Path("id") String id,
            @Part MultipartBody.Part file
    );

    @DELETE("Files/SchoolClasses/{id}")
    Call<Void> deleteClassLogo(
            @Path("id") String id
    );

    @GET("FoxDriveItems/{id}/DownloadFile/{fileId}")
    Call<ResponseBody> getFoxDriveItem(
            @Path("id") String id,
            @Path("fileId") String fileId
    );

    /**
     * Takes a list of parts in one multipart request and answers with the drive items created, so
     * several files go up in one call.
     */
    @Multipart
    @POST("FoxDriveItems/{id}/UploadFile")
    Call<List<FoxDriveItems>> uploadFileToFoxDrive(
            @Path("id") String id,
            @Part List<MultipartBody.Part> parts
    );
}
