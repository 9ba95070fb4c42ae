/*
 * Retrofit turns each method into an HTTP call against the base URL set in ApiClient, with paths
 * relative to it. The reply is parsed by Gson into the declared type and delivered as an RxJava 2
 * Observable that emits once, or fails with an HttpException on a non-2xx status. Path segments in
 * braces are filled from the parameter with the matching @Path name, not from the parameter order.
 */
package app.api;

import legend.LegendData;
import app.response.LoginResponse;

import com.velvilix.watermark.network.retrofit.response.CustomerDetailResponse;
import com.velvilix.watermark.network.retrofit.response.CustomerPoinerResponse;
import com.velvilix.watermark.network.retrofit.response.DistrictResponse;
import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse;
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.network.retrofit.response.MunicipalityResponse;
import com.velvilix.watermark.network.retrofit.response.PostResponse;
import com.velvilix.watermark.network.retrofit.response.ProjectResponse;
import com.velvilix.watermark.network.retrofit.response.ProvinceResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import request.LegendRequest;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's HTTP API, as stubs/server/README.md describes it. Login and the four place lists need no token; every
 * other call needs the JWT that ApiClient sends as "Authorization: Bearer".
 */
public interface ApiService {

    /**
     * Sent as an application/x-www-form-urlencoded body with username and password fields, not as
     * JSON.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Observable<LoginResponse> login(@Field("username") String username, @Field("password") String password);

    @GET("provinces")
    Observable<List<ProvinceResponse>> getProvinces();

    /**
     * Each place list is filtered by its parent's id, passed as a query parameter, e.g.
     * districts?provinceId=3; Retrofit leaves out a parameter whose value is null.
     */
    @GET("districts")
    Observable<List<DistrictResponse>> getDistricts(@Query("provinceId") String provinceId);

    @GET("municipalities")
    Observable<List<MunicipalityResponse>> getMunicipalities(@Query("districtId") String districtId);

    @GET("projects")
    Observable<List<ProjectResponse>> getProjects(@Query("municipalityId") String municipalityId);

    @GET("layers")
    Observable<LayerListResponse> getLayerList();

    @GET("legends")
    Observable<LegendData> getLegend();

    /**
     * The Gson converter serializes the LegendRequest into the JSON body.
     */
    @POST("legends")
    Observable<PostResponse> saveLegend(@Body LegendRequest legend);

    @GET("layers/{layerId}/form")
    Observable<FormDetailResponse> getFormDetail(@Path("layerId") String layerId);

    @GET("layers/{layerId}/data")
    Observable<ExistingDataListResponse> getExistingDataList(@Path("layerId") String layerId);

    /**
     * dataId comes first in the parameter list although layerId comes first in the path, so
     * callers pass the data id and then the layer id.
     */
    @GET("layers/{layerId}/data/{dataId}")
    Observable<LayerDataResponse> getLayerData(@Path("dataId") String dataId, @Path("layerId") String layerId);

    /** fileFirst and fileSecond may be null; the json part holds the LayerDataRequest JSON. */
    @Multipart
    @POST("layer-data")
    Observable<PostResponse> postLayerData(@Part("json") RequestBody json, @Part MultipartBody.Part fileFirst,
                                           @Part MultipartBody.Part fileSecond);

    /**
     * Takes the same parts as postLayerData, sent with PUT to the record whose id fills {id};
     * Retrofit leaves a null file part out of the body.
     */
    @Multipart
    @PUT("layer-data/{id}")
    Observable<PostResponse> updateLayerData(@Path("id") String id, @Part("json") RequestBody json,
                                             @Part MultipartBody.Part fileFirst, @Part MultipartBody.Part fileSecond);

    @GET("map-pointers")
    Observable<MapPointerResponse> getMapPointers();

    @GET("customers")
    Observable<CustomerPoinerResponse> getCustomerPointer();

    /**
     * Same argument order as getLayerData: the data id first, then the layer id.
     */
    @GET("layers/{layerId}/data/{dataId}/customer")
    Observable<CustomerDetailResponse> getCustomerDetail(@Path("dataId") String dataId, @Path("layerId") String layerId);
}
