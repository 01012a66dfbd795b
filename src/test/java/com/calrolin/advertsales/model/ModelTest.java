/*
 * Tests the local model layer under Robolectric, with no server involved. The tests cover data
 * scoped per user and domain, a lossless JSON round trip of a task spot, cached resources replaced
 * by id, parsing of resource URLs, BaseObserver's split into success and failure, and EXIF time
 * conversion. loginAs writes the user and domain ids that the scoped entity queries key on, so
 * tests that store scoped data call it first.
 */
package com.calrolin.advertsales.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.model.local.LocalTaskDataTagEntity;
import com.calrolin.advertsales.model.local.MediumResourceEntity;
import com.calrolin.advertsales.model.local.StatisticsEntity;
import com.calrolin.advertsales.model.local.StatisticsForUniformPoleEntity;
import com.calrolin.advertsales.model.response.StatisticsForUniformPoleResponse;
import com.calrolin.advertsales.model.response.StatisticsResponse;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static void loginAs(String user, String domain) {
        StoreUtils.setUserId(user);
        StoreUtils.setDomainId(domain);
    }

    @Test
    public void localTaskDataIsKeptPerUserAndDomain() {
        // Data is stored for d1, then hidden under d2 and visible again after switching back,
        // showing that a change of domain alone changes the scope.
        loginAs("u1", "d1");
        // A fresh StatisticsResponse serialises to "[]", which the check after switching back
        // relies on.
        StatisticsEntity.insertWithJson(StatisticsEntity.getJsonFromResponse(new StatisticsResponse()));
        LocalTaskDataTagEntity.update();
        loginAs("u1", "d2");
        assertNull(StatisticsEntity.query());
        assertNull(LocalTaskDataTagEntity.query());
        loginAs("u1", "d1");
        assertEquals("[]", StatisticsEntity.query().getJson());
        assertNotNull(LocalTaskDataTagEntity.query());
    }

    @Test
    public void storedJsonKeepsEveryFieldOnTheRoundTrip() {
        // The sample pole has nested base info, counts, templates and two put resources, one with
        // isUpload 1 and one with isUpload 0.
        String json = "{\"id\":\"p1\",\"baseInfo\":{\"id\":\"p1\",\"name\":\"1号灯杆\",\"latitude\":39.9,\"longitude\":116.4},\"lines\":[],"
                + "\"count\":[{\"name\":\"总数\",\"value\":2}],\"pieces\":[{\"id\":\"pc1\",\"title\":\"A面\",\"taskType\":1,"
                + "\"invalid\":1,\"designPictures\":[],\"feedback\":\"被遮挡\",\"photoTemplates\":[{\"id\":\"t1\",\"name\":\"近景\"}],"
                + "\"putResources\":[{\"tempId\":\"x\",\"isUpload\":1,\"location\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\"},"
                + "\"shotAt\":\"2026-12-01 10:00:00\",\"templatePieceId\":\"t1\"},{\"tempId\":\"y\",\"isUpload\":0}]}]}";
        UniformPoleResponse.TaskSpot spot = JSON.parseObject(json, UniformPoleResponse.TaskSpot.class);
        // fetchUploadedPutResources keeps only resources with isUpload 1, so of x (1) and y (0) it
        // returns one.
        assertEquals(1, spot.getPieces().get(0).fetchUploadedPutResources().size());
        String again = JSON.toJSONString(spot);
        // Parsed objects are compared rather than strings, so key order does not matter but any
        // dropped or added field fails the test.
        assertEquals(JSON.parseObject(json), JSON.parseObject(again));
        // The derived uploaded list must not be written out, or the stored JSON would grow a field
        // the server never sent.
        assertFalse(again.contains("uploadedPutResources"));

        StatisticsForUniformPoleResponse response = new StatisticsForUniformPoleResponse();
        loginAs("u1", "d1");
        // An empty response is stored as "[]".
        StatisticsForUniformPoleEntity.insertWithJson(StatisticsForUniformPoleEntity.getJsonFromResponse(response));
        assertEquals("[]", StatisticsForUniformPoleEntity.query().getJson());
    }

    @Test
    public void cachedResourcesAreReplacedByResourceId() {
        MediumResourceEntity.insert("r1", "u", new byte[] {1}, 116.4, 39.9, null);
        // A second insert with the same id replaces the first, so the stored length is 2, from the
        // second array.
        MediumResourceEntity.insert("r1", "u", new byte[] {2, 3}, 116.4, 39.9, null);
        assertEquals(2, MediumResourceEntity.query("r1").getBytes().length);
        // The fifth argument comes back as the latitude, so insert takes longitude before
        // latitude.
        assertEquals(39.9, MediumResourceEntity.query("r1").getLat(), 0);
        assertNull(MediumResourceEntity.query("r2"));
    }

    @Test
    public void resourceUrlsRoundTripAndOtherUrlsHaveNoResourceId() {
        String url = ApiService.generateResUrl("abc");
        assertEquals("abc", ApiService.getResIdFromUrl(url));
        // Parameters after the id, such as a token, do not change the extracted id.
        assertEquals("abc", ApiService.getResIdFromUrl(url + "&token=t"));
        // A URL without a resource id yields null, not an empty string.
        assertNull(ApiService.getResIdFromUrl("file:///android_asset/local/index.html"));
    }

    @Test
    public void baseObserverHandsOnPayloadsAndReadableErrors() {
        StringBuilder seen = new StringBuilder();
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                seen.append("ok:").append(s).append(';');
            }

            @Override
            protected void onFailure(String message) {
                seen.append("failed:").append(message).append(';');
            }
        };
        Observable.just("a").subscribe(observer);
        // An IOException without a message is reported by its simple class name.
        Observable.<String>error(new java.io.IOException()).subscribe(observer);
        assertEquals("ok:a;failed:IOException;", seen.toString());
    }

    @Test
    public void exifTimesBecomeNormalTimes() {
        assertEquals("2026-12-01 10:00:00", Constant.exif2normal("2026:12:01 10:00:00"));
        // Only the first ten characters, the date part, are compared, so the clock moving between
        // the two calls cannot fail the check.
        assertEquals(Constant.nowStr().substring(0, 10), Constant.exif2normal(Constant.nowExif()).substring(0, 10));
    }
}
