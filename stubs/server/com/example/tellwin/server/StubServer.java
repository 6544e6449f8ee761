// Stands in for the app's backend server: the heaven-api endpoints of TwjfApiService that the app calls and the
// WebSocket heaven-api/api/myWS, served in process on 127.0.0.1 by okhttp's MockWebServer, with in-memory state.
package com.example.tellwin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The backend: start() serves it on a free port of 127.0.0.1 and answers the base url for TwjfApi.serviceUrl.
 * Review of answerer applications is back-office work, so approve/refuse are Java calls only; lastSmsCode reads
 * the code that the SMS stand-in printed. Orders are the questions: status 0 open, 1 taken, 2 ended (fee set,
 * unpaid: nothing here pays); an asker's cancel drops the order.
 */
public class StubServer {

    private static final String API = "/heaven-api/api/";

    /** One account; an approved answerer also has a second id/token pair to act as the answerer. */
    private static class User {
        String userId, token, phone, identityCode, nickName, headPic, gradeName, qualificationsId, audits, reason;
        String answerUserId, answerToken;
        int userIdentity, integral;
        long balanceCents;
        JsonObject apply;
        List<JsonObject> shares = new ArrayList<>(), records = new ArrayList<>();
        Set<String> followedTeachers = new LinkedHashSet<>(), followedQuestions = new LinkedHashSet<>();
    }

    /** A request the rules refuse: answered as code 500 with the message. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** Open WebSockets, each with the answerer id it was opened with ("" for a normal user). */
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
    private int lastId;

    public StubServer() throws IOException {
        // data.json lies beside this file: read from the classpath if it was copied there, else from the
        // project folder (the working directory of Maven's test runs).
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = Files.newInputStream(new File(System.getProperty("user.dir"),
                    "stubs/server/com/example/tellwin/server/data.json").toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (Refusal e) {
                    return json(obj("code", 500, "msg", e.getMessage(), "message", e.getMessage()));
                } catch (RuntimeException e) {
                    // malformed input (not JSON, not a number...) is refused, as a real server does
                    return json(obj("code", 500, "message", "请求参数错误"));
                }
            }
        });
    }

    /** Starts serving; answers the base url, e.g. "http://127.0.0.1:40123/". */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets.keySet()) {
            ws.close(1001, "server shutdown");
        }
        server.shutdown();
    }

    /** The last code send/sms made for this phone (printed as the SMS), null if none is pending. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Approves the answerer application of a user (user id or phone): audits "1", answerer id/token made. */
    public synchronized void approve(String userIdOrPhone) {
        User u = applicant(userIdOrPhone);
        u.audits = "1";
        u.reason = null;
        u.qualificationsId = str(u.apply, "qualificationsId", u.qualificationsId);
        if (u.answerToken == null) {
            u.answerUserId = String.valueOf(Integer.parseInt(u.userId) + 100000);
            u.answerToken = UUID.randomUUID().toString().replace("-", "");
            tokens.put(u.answerToken, u);
        }
    }

    /** Refuses the answerer application of a user (user id or phone): audits "2" with the reason. */
    public synchronized void refuse(String userIdOrPhone, String reason) {
        User u = applicant(userIdOrPhone);
        u.audits = "2";
        u.reason = reason;
    }

    private User applicant(String userIdOrPhone) {
        User u = user(x -> userIdOrPhone.equals(x.userId) || userIdOrPhone.equals(x.phone));
        if (u == null || u.apply == null) {
            throw new IllegalArgumentException("no application of " + userIdOrPhone);
        }
        return u;
    }

    private synchronized MockResponse handle(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String path = url.encodedPath();
        if (files.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", fileTypes.get(path))
                    .setBody(new Buffer().write(files.get(path)));
        }
        if (!path.startsWith(API)) {
            return new MockResponse().setResponseCode(404);
        }
        String name = path.substring(API.length());
        byte[] body = req.getBody().readByteArray();
        String type = req.getHeader("Content-Type");
        JsonObject in = type != null && type.contains("json") && body.length > 0
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        for (String q : url.queryParameterNames()) {
            in.addProperty(q, url.queryParameter(q));
        }
        switch (name) {
            case "send/sms": return ok(sms(in));
            case "user/userLogion": return ok(login(in));
            case "user/userRegister": return ok(register(in));
        }
        // the app sends its token as header "token"; the WebSocket as query parameter "token"
        String token = req.getHeader("token") != null ? req.getHeader("token") : str(in, "token", "");
        User u = tokens.get(token);
        if (u == null && name.equals("myWS")) {
            return new MockResponse().setResponseCode(401);
        }
        need(u != null, "登录失效,请重新登录");
        boolean answer = token.equals(u.answerToken);
        switch (name) {
            case "myWS": return webSocket(answer ? u.answerUserId : "");
            case "upload/upload": return upload(type, body);
            case "my/updateUserInfo": return ok(updateUserInfo(u, in));
            case "my/userInfo": return ok(userInfo(u));
            case "my/switch": return ok(switchIdentity(u, in));
            case "my/applyAnswer": return ok(applyAnswer(u, in));
            case "my/applyDetails": return ok(applyDetails(u));
            case "select/qualifications": return ok(fixed("qualificationsList"));
            case "select/grade": return ok(fixed("gradeList"));
            case "select/subject": return ok(fixed("subjectList"));
            case "my/share": return ok(share(u, in));
            case "my/shareList": return ok(page(u.shares, in));
            case "my/myAccount": return ok(myAccount(u, in));
            case "my/integralSet": return ok(fixed("integralSet"));
            case "my/integral": return ok(integral(u, in));
            case "my/billingInstructions": return ok(fixed("billingInstructions"));
            case "my/feedback": return ok(feedback(u, in));
            case "my/myFollow": return ok(myFollow(u, in));
            case "index/indexQuestionList": return ok(page(questions(u, false), in));
            case "index/questionDetails": return ok(questionDetails(u, in));
            case "index/follow": return ok(follow(u, in));
            case "index/activityDetails": return ok(activityDetails(in));
            case "order/answerList": return ok(answerList(u, answer, in));
            case "order/sendOrder": return ok(sendOrder(u, answer, in));
            case "order/addOrder": return ok(addOrder(u, answer, in));
            case "order/can/add/order": return ok(obj("data", obj("isCanAdd", canAdd(u) ? 1 : 0)));
            case "order/pushAnswer": return ok(pushAnswer(u));
            case "order/orderList": return ok(orderList(u, answer, in));
            case "order/orderDetails": return ok(orderDetails(u, answer, in));
            case "my/userHeadPic": return ok(userHeadPic(in));
            case "order/orderCancel": return ok(orderCancel(u, answer, in));
            case "order/answerType": return ok(answerType(u, answer, in));
            case "order/answerSuccess": return ok(answerSuccess(u, answer, in));
        }
        return new MockResponse().setResponseCode(404);
    }

    // ---- sign-in: send/sms makes a code per phone, printed as the SMS; login and register take only that code ----

    private JsonElement sms(JsonObject in) {
        String phone = str(in, "phone", "");
        String type = str(in, "type", "");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号");
        need(!type.equals("1") || byPhone(phone) == null, "该手机号已注册，请直接登录");
        need(!type.equals("2") || byPhone(phone) != null, "该手机号未注册，请先注册");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
        return null;
    }

    /** Refuses unless the code is the one sent to the phone; it is used up then. */
    private void takeCode(JsonObject in) {
        need(str(in, "code", "").equals(smsCodes.get(str(in, "phone", ""))), "验证码错误");
        smsCodes.remove(str(in, "phone", ""));
    }

    private JsonElement login(JsonObject in) {
        User u = byPhone(str(in, "phone", ""));
        need(u != null, "该手机号未注册，请先注册");
        takeCode(in);
        return userBean(u, false);
    }

    /** A valid invitation code credits its owner and goes into the owner's share records. */
    private JsonElement register(JsonObject in) {
        String phone = str(in, "phone", "");
        String invitation = str(in, "invitationCode", "").trim();
        User inviter = user(x -> x.identityCode.equalsIgnoreCase(invitation));
        need(byPhone(phone) == null, "该手机号已注册，请直接登录");
        need(invitation.isEmpty() || inviter != null, "邀请码不存在");
        takeCode(in);
        User u = new User();
        u.userId = String.valueOf(10001 + users.size());
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.phone = phone;
        do {
            u.identityCode = Integer.toString(60466176 + random.nextInt(1000000000), 36).toUpperCase(Locale.US);
        } while (user(x -> x.identityCode.equals(u.identityCode)) != null);
        users.add(u);
        tokens.put(u.token, u);
        if (inviter != null) {
            credit(inviter, phone.substring(0, 3) + "****" + phone.substring(7), "邀请注册", "inviteIntegral");
        }
        return userBean(u, false);
    }

    private JsonObject userBean(User u, boolean answer) {
        return obj("userId", u.userId, "token", u.token, "userName", u.nickName, "phone", Long.parseLong(u.phone),
                "isIdentity", u.userIdentity == 0 ? 0 : 1,
                "answerUserId", answer ? u.answerUserId : null, "answerToken", answer ? u.answerToken : null);
    }

    // ---- my ----

    /** Sets the fields sent: userIdentity ("1" student, "2" teacher), nickName, headPic, gradeName. */
    private JsonElement updateUserInfo(User u, JsonObject in) {
        need(str(in, "userIdentity", "1").matches("[12]"), "身份不正确");
        need(!str(in, "nickName", "x").trim().isEmpty(), "昵称不能为空");
        u.userIdentity = Integer.parseInt(str(in, "userIdentity", String.valueOf(u.userIdentity)));
        u.nickName = str(in, "nickName", u.nickName);
        u.headPic = str(in, "headPic", u.headPic);
        u.gradeName = str(in, "gradeName", u.gradeName);
        return null;
    }

    private JsonElement userInfo(User u) {
        return obj("userInfo", obj("identityCode", u.identityCode, "headPic", u.headPic, "nickName", u.nickName,
                "userIdentity", u.userIdentity, "qualificationsId", u.qualificationsId, "mobile", u.phone,
                "gradeName", u.gradeName, "integral", u.integral), "audits", u.audits);
    }

    /** type 1: to the answerer (approved applicants only), with the answerer id/token; else back without them. */
    private JsonElement switchIdentity(User u, JsonObject in) {
        boolean toAnswer = str(in, "type", "0").equals("1");
        need(!toAnswer || "1".equals(u.audits), "您还不是解答人，请先申请");
        return userBean(u, toAnswer);
    }

    /** An application needs realName and a qualificationsId of the data file; it waits for approve/refuse. */
    private JsonElement applyAnswer(User u, JsonObject in) {
        need(!"0".equals(u.audits), "您的申请正在审核中");
        need(!"1".equals(u.audits), "您已经是解答人了");
        need(!str(in, "realName", "").trim().isEmpty(), "请填写真实姓名");
        need(find("qualificationsList", "qualificationsId", str(in, "qualificationsId", "")) != null, "请选择资质");
        u.apply = in;
        u.audits = "0";
        u.reason = null;
        return null;
    }

    private JsonElement applyDetails(User u) {
        need(u.apply != null, "您还没有提交申请");
        JsonObject c = u.apply.deepCopy();
        c.addProperty("resaon", u.reason);
        return c;
    }

    private JsonElement share(User u, JsonObject in) {
        String type = str(in, "type", "");
        credit(u, null, type.equals("1") ? "分享活动" : type.equals("2") ? "分享问题" : "邀请好友", "shareIntegral");
        return new JsonObject();
    }

    private void credit(User u, String phone, String what, String integralKey) {
        int credit = data.get(integralKey).getAsInt();
        u.integral += credit;
        u.shares.add(obj("phone", phone, "nickName", what, "createTime", now(), "integral", credit));
    }

    private JsonElement myAccount(User u, JsonObject in) {
        JsonObject c = page(u.records, in);
        c.addProperty("balance", money(u.balanceCents));
        return c;
    }

    /** Exchanges credits for balance: each integralSet credits give 1.00; a positive multiple only. */
    private JsonElement integral(User u, JsonObject in) {
        int step = data.get("integralSet").getAsInt();
        int n = Integer.parseInt(str(in, "integral", "").trim());
        need(n > 0 && n % step == 0, "兑换积分须为" + step + "的整数倍");
        need(n <= u.integral, "积分不足");
        u.integral -= n;
        u.balanceCents += n / step * 100L;
        u.records.add(obj("title", "积分兑换", "amount", "+" + money(n / step * 100L), "createTime", now()));
        return new JsonObject();
    }

    private JsonElement feedback(User u, JsonObject in) {
        String content = str(in, "content", "").trim();
        need(!content.isEmpty(), "请输入反馈内容");
        feedbacks.add(obj("userId", u.userId, "content", content, "createTime", now()));
        return null;
    }

    /** relationType "1": the answerers followed; otherwise ("2") the questions followed. */
    private JsonElement myFollow(User u, JsonObject in) {
        JsonArray list = new JsonArray();
        if (str(in, "relationType", "").equals("1")) {
            for (String id : u.followedTeachers) {
                User t = byUserId(id);
                list.add(obj("userId", id, "nickName", t.nickName, "headPic", t.headPic));
            }
        } else {
            for (JsonElement q : questions(u, false)) {
                if (q.getAsJsonObject().get("followed").getAsInt() == 1) {
                    list.add(q);
                }
            }
        }
        return page(list, in);
    }

    // ---- index: the questions are the orders users asked ----

    /** Newest first; only the open ones for the answer list. */
    private JsonArray questions(User u, boolean open) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (!open || orders.get(i).get("status").getAsInt() == 0) {
                list.add(question(u, orders.get(i)));
            }
        }
        return list;
    }

    private JsonObject question(User u, JsonObject o) {
        JsonObject q = obj("questionId", o.get("orderId"),
                "followed", u.followedQuestions.contains(o.get("orderId").getAsString()) ? 1 : 0);
        for (String k : new String[]{"orderId", "title", "content", "gradeName", "subjectName", "createTime"}) {
            q.add(k, o.get(k));
        }
        return q;
    }

    private JsonElement questionDetails(User u, JsonObject in) {
        JsonArray one = new JsonArray();
        one.add(question(u, order(str(in, "questionId", ""), "问题不存在")));
        return obj("question", one);
    }

    /** Follows or, when already followed, unfollows relationId: an answerer id (relationType "1") or a question id. */
    private JsonElement follow(User u, JsonObject in) {
        String id = str(in, "relationId", "");
        boolean teacher = str(in, "relationType", "").equals("1");
        if (teacher) {
            need(byUserId(id) != null && id.equals(byUserId(id).answerUserId), "解答人不存在");
        } else {
            order(id, "问题不存在");
        }
        Set<String> set = teacher ? u.followedTeachers : u.followedQuestions;
        if (!set.remove(id)) {
            set.add(id);
        }
        return null;
    }

    private JsonElement activityDetails(JsonObject in) {
        JsonObject a = find("activities", "activityId", str(in, "activityId", ""));
        need(a != null, "活动不存在");
        return a;
    }

    // ---- orders ----

    /** Keeps the multipart part named "file" and answers (not wrapped) the url that serves it back by GET. */
    private MockResponse upload(String type, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int b = type == null ? -1 : type.indexOf("boundary=");
        int start = b < 0 ? -1 : text.indexOf("name=\"file\"");
        int head = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = head < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9).replace("\"", ""), head);
        if (end < 0) {
            return json(obj("code", 500, "msg", "请选择文件"));
        }
        String headers = text.substring(start, head);
        Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(headers);
        Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
        String path = "/files/" + (++lastId) + (ext.find() && ext.group(1) != null ? ext.group(1) : "");
        files.put(path, text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        fileTypes.put(path, ct.find() ? ct.group(1).trim() : "application/octet-stream");
        return json(obj("code", 200, "msg", "上传成功", "url", "http://127.0.0.1:" + server.getPort() + path));
    }

    /** A new open order from a normal user without unpaid orders; its files must be ones uploaded here. */
    private JsonElement addOrder(User u, boolean answer, JsonObject in) {
        JsonObject grade = find("gradeList", "gradeId", str(in, "gradeId", ""));
        JsonObject subject = find("subjectList", "subjectId", str(in, "subjectId", ""));
        JsonArray fl = in.has("orderFileList") ? in.getAsJsonArray("orderFileList") : new JsonArray();
        need(!answer, "请切换为普通用户后提问");
        need(canAdd(u), "您有未支付的订单，请先支付");
        need(grade != null, "请选择年级");
        need(subject != null, "请选择科目");
        for (JsonElement e : fl) {
            HttpUrl fileUrl = HttpUrl.parse(str(e.getAsJsonObject(), "fileUrl", ""));
            need(str(e.getAsJsonObject(), "fileType", "").matches("[12]") && fileUrl != null
                    && files.containsKey(fileUrl.encodedPath()), "文件不存在，请重新上传");
        }
        String orderId = String.valueOf(++lastId);
        orders.add(obj("orderId", orderId, "userId", u.userId, "roomId", String.valueOf(100000 + lastId),
                "title", str(in, "title", ""), "content", str(in, "content", ""), "gradeName", grade.get("gradeName"),
                "subjectName", subject.get("subjectName"), "status", 0, "minutes", 0, "createTime", now(),
                "orderFileList", fl));
        broadcast();
        return obj("orderId", orderId);
    }

    private boolean canAdd(User u) {
        for (JsonObject o : orders) {
            if (asker(u, o) && o.get("status").getAsInt() == 2) {
                return false;
            }
        }
        return true;
    }

    /** Offers the asker's newest open order to the answerers online (they are sent the numbers again). */
    private JsonElement pushAnswer(User u) {
        String orderId = null;
        for (JsonObject o : orders) {
            orderId = asker(u, o) && o.get("status").getAsInt() == 0 ? o.get("orderId").getAsString() : orderId;
        }
        need(orderId != null, "没有待解答的订单");
        broadcast();
        return obj("orderId", orderId);
    }

    private JsonElement answerList(User u, boolean answer, JsonObject in) {
        need(answer, "请切换为解答人");
        return page(questions(u, true), in);
    }

    /** The first answerer to ask gets the open order; the others are refused. */
    private JsonElement sendOrder(User u, boolean answer, JsonObject in) {
        need(answer, "请切换为解答人");
        JsonObject o = order(str(in, "orderId", ""), "订单不存在");
        need(!asker(u, o), "不能解答自己的问题");
        need(o.get("status").getAsInt() == 0, "该订单已被其他解答人接单");
        o.addProperty("status", 1);
        o.addProperty("answerUserId", u.answerUserId);
        broadcast();
        return null;
    }

    /** The orders asked, or (answerer) the orders taken, newest first; status "" or absent = all. */
    private JsonElement orderList(User u, boolean answer, JsonObject in) {
        JsonArray list = new JsonArray();
        String status = str(in, "status", "");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (party(u, answer, o) && (status.isEmpty() || status.equals(o.get("status").getAsString()))) {
                list.add(o);
            }
        }
        return page(list, in);
    }

    /** For its asker, the answerer who took it, and any answerer while it is open. */
    private JsonElement orderDetails(User u, boolean answer, JsonObject in) {
        JsonObject o = order(str(in, "orderId", ""), "订单不存在");
        need(party(u, answer, o) || answer && o.get("status").getAsInt() == 0, "无权查看该订单");
        return obj("orderDetails", o);
    }

    /** By user id or answerer id. */
    private JsonElement userHeadPic(JsonObject in) {
        User t = byUserId(str(in, "userId", ""));
        need(t != null, "用户不存在");
        return obj("userHeadPic", t.headPic == null ? "" : t.headPic, "nickName", t.nickName);
    }

    /** The asker's cancel drops an order not yet ended; the answerer's gives a taken order back to the others. */
    private JsonElement orderCancel(User u, boolean answer, JsonObject in) {
        JsonObject o = partyOrder(u, answer, in);
        need(o.get("status").getAsInt() != 2, "订单已结束，不能取消");
        if (answer) {
            o.addProperty("status", 0);
            o.remove("answerUserId");
            o.remove("answerType");
        } else {
            orders.remove(o);
        }
        broadcast();
        return null;
    }

    /** The asker picks how a taken order is answered: 1 voice, 2 video, 3 whiteboard. */
    private JsonElement answerType(User u, boolean answer, JsonObject in) {
        JsonObject o = partyOrder(u, answer, in);
        String type = str(in, "answerType", "");
        need(!answer, "订单不存在");
        need(type.matches("[123]"), "解答方式不正确");
        need(o.get("status").getAsInt() == 1, "订单未被接单或已结束");
        o.addProperty("answerType", Integer.parseInt(type));
        return null;
    }

    /** Either party ends a taken order; the fee follows the minutes and stays unpaid (nothing here pays). */
    private JsonElement answerSuccess(User u, boolean answer, JsonObject in) {
        JsonObject o = partyOrder(u, answer, in);
        need(o.get("status").getAsInt() != 0, "订单未被接单");
        if (o.get("status").getAsInt() == 1) {
            int minutes = Math.max(1, Integer.parseInt(str(in, "minutes", "1")));
            o.addProperty("status", 2);
            o.addProperty("minutes", minutes);
            o.addProperty("fee", money(Math.round(data.get("pricePerMinute").getAsDouble() * 100) * minutes));
        }
        return null;
    }

    private boolean asker(User u, JsonObject o) {
        return u.userId.equals(o.get("userId").getAsString());
    }

    /** The asker of the order, or (answer identity) the answerer who took it. */
    private boolean party(User u, boolean answer, JsonObject o) {
        return answer ? u.answerUserId.equals(str(o, "answerUserId", "")) : asker(u, o);
    }

    /** The order named by "orderId", refused unless this caller is a party to it. */
    private JsonObject partyOrder(User u, boolean answer, JsonObject in) {
        JsonObject o = order(str(in, "orderId", ""), "订单不存在");
        need(party(u, answer, o), "订单不存在");
        return o;
    }

    // ---- WebSocket: HomeNumberBean on connect and whenever an order is created, taken or given back ----

    private MockResponse webSocket(String answerUserId) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                sockets.put(ws, answerUserId);
                broadcast();
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, null);
                sockets.remove(ws);
                broadcast();
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                sockets.remove(ws);
            }
        });
    }

    /** onlineNumber: answerers connected; questionNumber: open orders. */
    private synchronized void broadcast() {
        Set<String> online = new LinkedHashSet<>(sockets.values());
        online.remove("");
        int open = 0;
        for (JsonObject o : orders) {
            open += o.get("status").getAsInt() == 0 ? 1 : 0;
        }
        String text = obj("onlineNumber", online.size(), "questionNumber", open).toString();
        for (WebSocket ws : sockets.keySet()) {
            ws.send(text);
        }
    }

    // ---- helpers ----

    private static void need(boolean rule, String refusal) {
        if (!rule) {
            throw new Refusal(refusal);
        }
    }

    private User user(Predicate<User> p) {
        for (User u : users) {
            if (p.test(u)) {
                return u;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        return user(u -> u.phone.equals(phone));
    }

    private User byUserId(String id) {
        return user(u -> id.equals(u.userId) || id.equals(u.answerUserId));
    }

    private JsonObject order(String orderId, String refusal) {
        for (JsonObject o : orders) {
            if (o.get("orderId").getAsString().equals(orderId)) {
                return o;
            }
        }
        throw new Refusal(refusal);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"list": one page, "total": all}; page counts from 1 (default 1, 10 a page). */
    private JsonObject page(JsonArray all, JsonObject in) {
        int page = Math.max(1, Integer.parseInt(str(in, "page", "1")));
        int size = Integer.parseInt(str(in, "pageSize", "10"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return obj("list", list, "total", all.size());
    }

    /** Records kept oldest first, paged newest first. */
    private JsonObject page(List<JsonObject> records, JsonObject in) {
        JsonArray all = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            all.add(records.get(i));
        }
        return page(all, in);
    }

    private JsonElement fixed(String key) {
        return obj(key, data.get(key));
    }

    /** A JSON object of key, value pairs; null values are left out. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) {
                o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String key, String dflt) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : dflt;
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static MockResponse ok(JsonElement content) {
        return json(obj("code", 200, "message", "成功", "content", content));
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
    }
}
