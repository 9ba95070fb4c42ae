/*
 * Exercises ApiClient's service against StubServer over real HTTP on loopback. Each test gets a
 * fresh server on a free port. The base-URL property is set before each test and cleared after it,
 * so every getService call inside a test reaches that server. Calls are made synchronous with
 * blockingFirst. signIn supplies a JWT for the calls that need one. errorBody turns an HTTP error
 * into the response class, so its status and message can be asserted.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import legend.LegendData;
import app.response.LoginResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvilix.watermark.network.retrofit.response.DistrictResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.network.retrofit.response.PostResponse;
import com.velvilix.watermark.network.retrofit.response.ProjectResponse;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import model.JwtPayload;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import request.LegendRequest;

import retrofit2.HttpException;

import stubserver.StubServer;

import types.ListViewKind;

import util.SessionUtils;

/** The API calls through ApiClient against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; getPort then reports the port actually bound,
        // and that goes into the base URL.
        StubServer.start(0);
        // Must be set before any getService call, since the base URL is read when each client is
        // built.
        System.setProperty(SessionUtils.BASE_URL_KEY, "http://127.0.0.1:" + StubServer.getPort() + "/");
    }

    @After
    public void stopServer() {
        StubServer.stop();
        // Clearing the process-wide property restores the default for whatever runs next.
        System.clearProperty(SessionUtils.BASE_URL_KEY);
    }

    private static String signIn() {
        // Sign-in itself is called without a token; blockingFirst waits on this thread for the
        // reply and returns its token.
        return ApiClient.getService(null).login("surveyor", "survey123").blockingFirst().getToken();
    }

    /** What the view models do with a non-2xx reply: parse its body into the response class. */
    private static <T> T errorBody(Observable<?> call, Class<T> type) throws IOException {
        try {
            // Retrofit's RxJava adapter reports a non-2xx reply as HttpException, which
            // blockingFirst rethrows unchanged; any other error propagates and fails the test.
            call.blockingFirst();
        } catch (HttpException e) {
            // An error body can be read only once; Gson maps that text onto the requested class.
            return new Gson().fromJson(e.response().errorBody().string(), type);
        }
        // Reached only when no HttpException was thrown, meaning the expected refusal did not
        // happen.
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void signInChecksThePasswordAndIssuesAJwtOfTheUser() throws IOException {
        // A JWT is header.payload.signature, so element 1 is the payload.
        String[] jwt = signIn().split("\\.");
        // The payload is base64url, hence URL_SAFE; Gson then reads user.userName out of the
        // decoded JSON.
        JwtPayload payload = new Gson().fromJson(new String(Base64.decode(jwt[1], Base64.URL_SAFE)), JwtPayload.class);
        assertEquals("surveyor", payload.getUser().getUserName());

        // Same user with a wrong password: the refusal comes as HTTP 401, and its body carries
        // both a code and a message.
        LoginResponse refused = errorBody(ApiClient.getService(null).login("surveyor", "wrong"), LoginResponse.class);
        assertEquals(401, refused.getCode());
        assertEquals("Invalid user name or password", refused.getMessage());
    }

    @Test
    public void eachPlaceListHoldsTheChildrenOfTheChosenParent() {
        ApiService api = ApiClient.getService(null);
        // Index 1 is the second province in the server's order.
        assertEquals("prv-2", api.getProvinces().blockingFirst().get(1).getId());
        List<DistrictResponse> districts = api.getDistricts("prv-1").blockingFirst();
        // Children come only from the given parent and keep their order: the two districts of
        // prv-1.
        assertEquals(List.of("dst-1", "dst-2"), List.of(districts.get(0).getId(), districts.get(1).getId()));
        // A parent with exactly one child shows that the list is filtered by parent rather than
        // fixed.
        assertEquals(1, api.getMunicipalities("dst-3").blockingFirst().size());
        List<ProjectResponse> projects = api.getProjects("mun-1").blockingFirst();
        assertEquals(List.of("prj-1", "prj-2"), List.of(projects.get(0).getId(), projects.get(1).getId()));
    }

    @Test
    public void recordedFeatureWithPhotoIsStoredMappedAndReadBack() throws IOException {
        ApiService api = ApiClient.getService(signIn());
        // The photo holds three arbitrary bytes; only its presence as a part matters here.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Built as JSON, then sent as a text form part: one geoLocation with sequence 1, elevation
        // 5.5 and a coordinate pair.
        JsonObject request = new Gson().fromJson("{\"name\":\"WM-0002\",\"layerId\":\"lyr-1\",\"length\":1,\"chainage\":1,"
                + "\"features\":{\"meterNumber\":\"WM-0002\",\"status\":\"broken\"},\"customerId\":\"C-1002\","
                + "\"geoLocations\":[{\"sequenceNumber\":1,\"elevation\":5.5,\"loc\":[27.7,85.3]}]}", JsonObject.class);
        // The JSON goes as a form-typed body, and the photo travels as part fileFirst under its
        // file name; null is passed for the third argument.
        PostResponse saved = api.postLayerData(RequestBody.create(MultipartBody.FORM, request.toString()),
                MultipartBody.Part.createFormData("fileFirst", photo.getName(),
                        RequestBody.create(MediaType.parse("*/*"), photo)), null).blockingFirst();
        // data is untyped, so Gson yields a map, and its id names the stored record for the reads
        // below.
        String dataId = (String) ((Map<?, ?>) saved.getData()).get("id");

        // The new record sits at index 1, after the layer's one earlier record.
        assertEquals("WM-0002", api.getExistingDataList("lyr-1").blockingFirst().getData().get(1).getName());
        LayerDataResponse.LayerData read = api.getLayerData(dataId, "lyr-1").blockingFirst().getData();
        // features keeps the submitted JSON object, so status reads back as broken.
        assertEquals("broken", read.getLayerData().getFeatures().get("status").getAsString());
        assertEquals(4, read.getPropertyData().size());
        List<MapPointerResponse.Data> pointers = api.getMapPointers().blockingFirst().getData();
        // The newest pointer is appended at the end, so the saved record's id is the last one.
        assertEquals(dataId, pointers.get(pointers.size() - 1).getDataId());
        // The customer is looked up by the record's id and layer, and the record was sent with a
        // customerId.
        assertEquals("Bina Lama", api.getCustomerDetail(dataId, "lyr-1").blockingFirst().getData().getName());
    }

    @Test
    public void savedLegendIsReadBack() {
        ApiService api = ApiClient.getService(signIn());
        // Changes only lgd-2: full circle, the same color for fill and line, and line size 6.
        LegendRequest legend = new LegendRequest("lgd-2", ListViewKind.FULL_CIRCLE, "#FF5722", 6, "#FF5722");
        // A successful save reports 200 in the body's status code.
        assertEquals(200, api.saveLegend(legend).blockingFirst().getStatusCode());
        // lgd-2 is the second legend item; items is read as a public field.
        LegendData.Item item = api.getLegend().blockingFirst().items.get(1);
        assertEquals("#FF5722", item.getColor());
        assertEquals(6, item.getLineSize());
    }

    @Test
    public void errorRepliesParseIntoTheResponseClass() throws IOException {
        // Without a token, the layer list is refused with 401 in the parsed body.
        LayerListResponse noToken = errorBody(ApiClient.getService(null).getLayerList(), LayerListResponse.class);
        assertEquals(401, noToken.getStatusCode());
        // lgd-9 is not among the server's legends, so the save is refused with 404 and a message
        // naming the id.
        LegendRequest unknown = new LegendRequest("lgd-9", ListViewKind.FULL_CIRCLE, "#FF5722", 6, null);
        PostResponse missing = errorBody(ApiClient.getService(signIn()).saveLegend(unknown), PostResponse.class);
        assertEquals(404, missing.getStatusCode());
        assertTrue(missing.getMessage().contains("lgd-9"));
    }
}
