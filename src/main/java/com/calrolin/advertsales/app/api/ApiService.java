/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable except
 * downloadFile, which returns a Call whose body is streamed rather than buffered. Most calls pass
 * the token as a query parameter or a form field, while getSpots and downloadMediumResources take
 * a full URL that the caller builds. Two static helpers convert between a resource id and the URL
 * that serves it, so a resource URL can be mapped back to its id.
 */
package com.calrolin.advertsales.app.api;

import com.calrolin.advertsales.model.entity.ApprovalNumbers;
import com.calrolin.advertsales.model.entity.BaseInfo;
import com.calrolin.advertsales.model.entity.BoardKeepsCountEntity;
import com.calrolin.advertsales.model.entity.CartSpotEntity;
import com.calrolin.advertsales.model.entity.QuerySpotsEntity;
import com.calrolin.advertsales.model.entity.Spots;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsForLineResponse;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.InspectionTaskStatisticsResponse;
import com.calrolin.advertsales.model.response.InspectionTaskUniformPoleResponse;
import com.calrolin.advertsales.model.response.SetRegistrationIdResponse;
import com.calrolin.advertsales.model.response.StatisticsForLineResponse;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.model.response.UploadImageResponse;
import com.calrolin.advertsales.model.response.UserInfoResponse;
import com.calrolin.advertsales.model.response.VerifyTokenResponse;
import com.calrolin.advertsales.utils.StoreUtils;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The server's API. Every path holds "/app/", from where HttpModule rebases requests onto the
 * current base URL.
 */
public interface ApiService {
    /** Where a resource (an image) is served, by its id. */
    String RESOURCE_PATH = "app/resources/show?id=";

    /** The resource id in a resource URL, or null for any other URL. */
    static String getResIdFromUrl(String url) {
        // Searching with the leading slash anchors the match at a path segment. A null URL yields
        // -1 and so returns null, like any URL without the resource path.
        int start = url == null ? -1 : url.indexOf("/" + RESOURCE_PATH);
        if (start < 0) {
            return null;
        }
        String resId = url.substring(start + RESOURCE_PATH.length() + 1);
        int end = resId.indexOf('&');
        // Cuts the tail at the first '&', so the example yields "42"; with no further parameters
        // the whole tail is taken as the id.
        return end < 0 ? resId : resId.substring(0, end);
    }

    /** The URL of a resource on the current server. */
    static String generateResUrl(String resId) {
        // Plain concatenation, so the result is well formed only if the base URL ends with a
        // slash, because RESOURCE_PATH does not start with one.
        return StoreUtils.getBaseUrl() + RESOURCE_PATH + resId;
    }

    /**
     * Relative paths resolve against the Retrofit instance's base URL. GET endpoints send the
     * token as a query parameter, while the form POSTs send it as a field in the body.
     */
    @GET("app/token/verify")
    Observable<VerifyTokenResponse> verifyToken(@Query("token") String token);

    @GET("app/user/info")
    Observable<UserInfoResponse> getUserInfo(@Query("token") String token);

    @FormUrlEncoded
    @POST("app/user/registrationId")
    Observable<SetRegistrationIdResponse> setJPushRegistrationId(@Field("token") String token,
                                                                 @Field("registrationId") String registrationId);

    @GET("app/baseInfo")
    Observable<BaseInfo> getBaseInfo(@Query("token") String token);

    /** url: "/app/spots?token=…&boardLv1=…&lng=…&lat=…&range=…&" and the filter conditions. */
    @GET
    Observable<Spots> getSpots(@Url String url);

    @GET("app/spots/search")
    Observable<QuerySpotsEntity> searchSpots(@Query("token") String token, @Query("boardLv1") String boardLv1,
                                             @Query("keyword") String keyword);

    @GET("app/boardKeeps/count")
    Observable<BoardKeepsCountEntity> getBoardKeepsCount(@Query("token") String token);

    @GET("app/carts")
    Observable<CartSpotEntity> carts(@Query("token") String token, @Query("query") String query);

    @GET("app/approvals/count")
    Observable<ApprovalNumbers> approvals(@Query("token") String token);

    /**
     * The three put-task statistics calls take only the token and differ just in path and response
     * type.
     */
    @GET("app/putTaskPieces/statistics")
    Observable<StatisticsResponse> statistics(@Query("token") String token);

    @GET("app/putTaskPieces/statisticsForLine")
    Observable<StatisticsForLineResponse> statisticsForLine(@Query("token") String token);

    @GET("app/putTaskPieces/statisticsForUniformPole")
    Observable<StatisticsForUniformPoleResponse> statisticsForUniformPole(@Query("token") String token);

    /** spotIds: [{"type": …, "id": …}] */
    @FormUrlEncoded
    @POST("app/putTaskPieces/uniformPole")
    Observable<UniformPoleResponse> uniformPole(@Field("token") String token, @Field("spotIds") String spotIds);

    /**
     * These inspection-task endpoints mirror the put-task ones above, with the same parameters and
     * their own response types.
     */
    @GET("app/inspectionTaskPieces/statistics")
    Observable<InspectionTaskStatisticsResponse> inspectionTaskStatistics(@Query("token") String token);

    @GET("app/inspectionTaskPieces/statisticsForLine")
    Observable<InspectionTaskStatisticsForLineResponse> inspectionTaskStatisticsForLine(@Query("token") String token);

    @GET("app/inspectionTaskPieces/statisticsForUniformPole")
    Observable<InspectionTaskStatisticsForUniformPoleResponse> inspectionTaskStatisticsForUniformPole(@Query("token") String token);

    /**
     * As in uniformPole, spotIds travels as one form field holding the JSON array as a string.
     */
    @FormUrlEncoded
    @POST("app/inspectionTaskPieces/uniformPole")
    Observable<InspectionTaskUniformPoleResponse> inspectionTaskUniformPole(@Field("token") String token,
                                                                            @Field("spotIds") String spotIds);

    /** url: a resource URL with "&token=…". */
    @GET
    Observable<ResponseBody> downloadMediumResources(@Url String url);

    /** The parts: file, referType, referId, then templatePieceId, lat, lng, md5 as present. */
    @Multipart
    @POST("app/resources/upload")
    Observable<UploadImageResponse> uploadImage(@Part List<MultipartBody.Part> parts);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
