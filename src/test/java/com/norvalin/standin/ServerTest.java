package com.norvalin.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The server stand-in's rules, through a real client using it as proxy: routes, envelopes, records, TLS. */
public class ServerTest {
    private Server server;
    private final OkHttpClient client = new OkHttpClient();

    private static File write(String name, String text) throws IOException {
        File f = File.createTempFile(name, ".json");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return f;
    }

    @Before
    public void setUp() throws Exception {
        File routes = write("routes", "{\"ignore\":[\"FKEY\"],"
                + "\"envelopes\":{\"legacy\":{\"ok\":{\"code\":\"101\",\"msg\":\"$msg\",\"data\":\"$data\"},"
                + "\"fail\":{\"code\":\"102\",\"msg\":\"$msg\"},\"shape\":\"array\",\"msg\":\"成功\",\"failMsg\":\"失败\"},"
                + "\"entity\":{\"ok\":{\"success\":true,\"status\":101,\"data\":\"$data\"},\"fail\":{\"success\":false,\"status\":102}}},"
                + "\"collections\":{\"repairs\":{\"id\":\"RID\"}},"
                + "\"routes\":{\"/r/list.do\":{\"op\":\"list\",\"collection\":\"repairs\",\"envelope\":\"legacy\"},"
                + "\"/r/add.do\":{\"op\":\"add\",\"collection\":\"repairs\",\"envelope\":\"legacy\",\"set\":{\"STATE\":\"待处理\"}},"
                + "\"/r/edit.do\":{\"op\":\"update\",\"collection\":\"repairs\",\"envelope\":\"legacy\"},"
                + "\"/r/del.do\":{\"op\":\"delete\",\"collection\":\"repairs\",\"envelope\":\"legacy\",\"failMsg\":\"没有这条记录\"},"
                + "\"/api/repairs/page\":{\"op\":\"list\",\"collection\":\"repairs\",\"envelope\":\"entity\",\"shape\":\"records\"},"
                + "\"GET /api/repairs/{RID}\":{\"op\":\"get\",\"collection\":\"repairs\",\"envelope\":\"entity\"}}}");
        File seed = write("seed", "{\"repairs\":[{\"RID\":7,\"UNITID\":\"4001\",\"TEXT\":\"水管漏水\"},"
                + "{\"RID\":8,\"UNITID\":\"4002\",\"TEXT\":\"灯坏了\"}]}");
        server = new Server(routes, seed);
        server.start(0);
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private JsonObject call(Request.Builder r) throws IOException {
        return new JsonParser().parse(client.newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    private JsonObject get(String url) throws IOException {
        return call(new Request.Builder().url(url));
    }

    @Test
    public void listAnswersTheRecordsMatchingTheParametersRecordsCarry() throws Exception {
        JsonObject r = get("http://portal.example/r/list.do?UNITID=4001&FKEY=x&page=1");
        assertEquals("101", r.get("code").getAsString());
        assertEquals(1, r.getAsJsonArray("data").size());
        assertEquals("水管漏水", r.getAsJsonArray("data").get(0).getAsJsonObject().get("TEXT").getAsString());
        assertEquals(2, get("https://household.community.example/api/repairs/page").getAsJsonObject("data").getAsJsonArray("records").size());
        assertEquals("灯坏了", get("https://household.community.example/api/repairs/8").getAsJsonObject("data").get("TEXT").getAsString());
        assertEquals(102, get("https://household.community.example/api/repairs/99").get("status").getAsInt());
    }

    @Test
    public void addStoresFormMultipartAndJsonParametersUnderAFreshId() throws Exception {
        call(new Request.Builder().url("http://portal.example/r/add.do")
                .post(new FormBody.Builder().add("UNITID", "4001").add("TEXT", "门铃不响").add("FKEY", "k").build()));
        call(new Request.Builder().url("http://203.0.113.10:714/r/add.do").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TEXT", "窗户坏了").addFormDataPart("IMG", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2})).build()));
        call(new Request.Builder().url("https://household.community.example/r/add.do")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"TEXT\":\"电梯异响\",\"FLOOR\":3}")));
        assertEquals(5, server.store.records("repairs").size());
        JsonObject added = server.store.records("repairs").get(2);
        assertTrue(added.get("RID").getAsInt() > 8);
        assertEquals("门铃不响", added.get("TEXT").getAsString());
        assertEquals("待处理", added.get("STATE").getAsString());
        assertTrue(!added.has("FKEY"));
        assertEquals("a.jpg", server.store.records("repairs").get(3).get("IMG").getAsString());
        assertEquals(3, server.store.records("repairs").get(4).get("FLOOR").getAsInt());
    }

    @Test
    public void updateAndDeleteFindTheRecordById() throws Exception {
        assertEquals("101", get("http://portal.example/r/edit.do?RID=7&STATE=已完成").get("code").getAsString());
        assertEquals("已完成", server.store.records("repairs").get(0).get("STATE").getAsString());
        assertEquals("101", get("http://portal.example/r/del.do?RID=8").get("code").getAsString());
        JsonObject again = get("http://portal.example/r/del.do?RID=8");
        assertEquals("102", again.get("code").getAsString());
        assertEquals("没有这条记录", again.get("msg").getAsString());
        assertEquals(1, server.store.records("repairs").size());
    }

    @Test
    public void theDefaultRoutesLogInTheSeedAccount() throws Exception {
        server.stop();
        server = Server.fromSettings();
        server.start(0);
        server.useAsProxy();
        JsonObject ok = call(new Request.Builder().url("http://iccp.example/appcity/login.do")
                .post(new FormBody.Builder().add("MOBILE", "13800138000").add("PASSWORD", "123456").build()));
        assertEquals("101", ok.get("code").getAsString());
        assertEquals("1", ok.get("rid").getAsString());
        assertEquals("阳光花园", ok.getAsJsonArray("data").get(0).getAsJsonObject().get("COMMUNITYNAME").getAsString());
        JsonObject bad = call(new Request.Builder().url("http://iccp.example/appcity/login.do")
                .post(new FormBody.Builder().add("MOBILE", "13800138000").add("PASSWORD", "x").build()));
        assertEquals("账号或密码错误", bad.get("msg").getAsString());
    }
}
