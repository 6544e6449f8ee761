/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one HTTP verb and
 * server path to a call that runs only when the returned RxJava Observable is subscribed. Requests
 * carry data in four ways: query parameters on GET calls (pages, ids and filters, all passed as
 * strings), a caller-built okhttp RequestBody on most POST calls, a single form field on urgePay,
 * and a path segment on bindWX. Every reply except uploadFile's is decoded into a BaseResponse
 * wrapping a bean, which is the shape BaseObserver takes in to split successful results from error
 * codes.
 */
package com.example.tellwin.api;

import com.example.tellwin.base.BaseResponse;
import com.example.tellwin.home.bean.ActivityContentBean;
import com.example.tellwin.home.bean.ActivityDetailContentBean;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.home.bean.ListContentBean;
import com.example.tellwin.home.bean.QuestionContentBean;
import com.example.tellwin.home.bean.UploadFileResultBean;
import com.example.tellwin.mine.bean.AttentionQuestionContentBean;
import com.example.tellwin.mine.bean.AttentionTeacherContentBean;
import com.example.tellwin.mine.bean.ExpenseRecordContentBean;
import com.example.tellwin.mine.bean.OrderContentBean;
import com.example.tellwin.mine.bean.ShareContentBean;
import com.example.tellwin.mine.bean.TeacherContentBean;
import com.example.tellwin.mine.bean.UserBean;
import com.example.tellwin.mine.bean.UserContentBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime, so only the annotations and signatures matter
 * here. Paths without a leading slash resolve against the base URL, while canAddOrder and urgePay
 * start with a slash and so resolve from the host root, dropping any path segment of the base URL.
 * getAttentionTeacherList and getAttentionQuestionList call the same myFollow endpoint; they
 * differ only in the relationType value the caller sends and the bean the reply is parsed into.
 */
public interface TwjfApiService {

    /**
     * Posts the caller's RequestBody to the userLogion path as written and parses the reply as a
     * UserBean inside BaseResponse. Retrofit forwards a RequestBody unchanged, so its encoding and
     * fields are fixed entirely by whoever builds it. Nothing is sent until a subscriber attaches,
     * and subscribing twice sends the request twice.
     */
    @POST("heaven-api/api/user/userLogion")
    Observable<BaseResponse<UserBean>> login(@Body RequestBody body);


    /**
     * Has the same shape as login: the prebuilt body goes out unchanged and the reply is decoded
     * as a UserBean. A caller can therefore handle a successful registration result the same way
     * as a login result.
     */
    @POST("heaven-api/api/user/userRegister")
    Observable<BaseResponse<UserBean>> register(@Body RequestBody body);

    /**
     * 绑定微信
     *
     * @param code code
     * @return 成功
     */
    @PUT("heaven-api/api/user/wx/binding/{code}")
    Observable<BaseResponse<Object>> bindWX(@Path("code") String code);

    /**
     * 身份切换
     *
     * @param body
     * @return 成功
     */
    @POST("heaven-api/api/my/switch")
    Observable<BaseResponse<UserBean>> switchIdentity(@Body RequestBody body);

    /**
     * 轮播图
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/banner")
    Observable<BaseResponse<ContentBean>> homeBanner();

    /**
     * page and pageSize are appended as query parameters, so page "1" and pageSize "10" produce
     * heaven-api/api/index/activityList?page=1&pageSize=10. Retrofit leaves out a query parameter
     * whose value is null, which lets the server fall back to its own default. Because both values
     * are strings, their numeric format is decided by the caller and the server.
     */
    @GET("heaven-api/api/index/activityList")
    Observable<BaseResponse<ActivityContentBean>> getActivityList(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 活动详情
     *
     * @param activityId activityId
     * @return 成功
     */
    @GET("heaven-api/api/index/activityDetails")
    Observable<BaseResponse<ActivityDetailContentBean>> getActivityDetail(@Query("activityId") String activityId);

    /**
     * 发送短信
     *
     * @param body body
     * @return 成功
     */
    @POST("heaven-api/api/send/sms")
    Observable<BaseResponse<Object>> getVerificationCode(@Body RequestBody body);

    /**
     * 搜索页热门搜索
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/hotSearch")
    Observable<BaseResponse<ContentBean>> hotSearch();

    /**
     * 搜索页历史搜索
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/history")
    Observable<BaseResponse<ContentBean>> historySearch();

    /**
     * 标签
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/column")
    Observable<BaseResponse<ContentBean>> homeColumn();

    /**
     * 标签分类询问
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/indexQuestionList")
    Observable<BaseResponse<QuestionContentBean>> indexQuestionList(@Query("page") String page, @Query("pageSize") String pageSize, @Query("columnId") String columnId);


    /**
     * 上传标签信息
     *
     * @param body body
     * @return 成功
     */
    @POST("heaven-api/api/order/addOrder")
    Observable<BaseResponse<Object>> uploadQuestion(@Body RequestBody body);

    /**
     * 教师详情
     *
     * @param userId userId
     * @return 成功
     */
    @GET("heaven-api/api/index/facultyTeamDetails")
    Observable<BaseResponse<TeacherContentBean>> getTeacherDetail(@Query("userId") String userId);

    /**
     * 教师团队
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/facultyTeam")
    Observable<BaseResponse<ContentBean>> getTeacherTeam();


    /**
     * 问题详情
     *
     * @param questionId questionId
     * @return 成功
     */
    @GET("heaven-api/api/index/questionDetails")
    Observable<BaseResponse<ContentBean>> getQuestionDetail(@Query("questionId") String questionId);

    /**
     * 关注 取消关注
     *
     * @param body body
     * @return 成功
     */
    @POST("heaven-api/api/index/follow")
    Observable<BaseResponse<Object>> follow(@Body RequestBody body);

    /**
     * 问题搜索
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/search")
    Observable<BaseResponse<QuestionContentBean>> search(@Query("searchName") String searchName, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 顶部统计
     *
     * @return 成功
     */
    @GET("heaven-api/api/index/answerStatistics")
    Observable<BaseResponse<ContentBean>> getTopStatistics();

    /**
     * 参加活动
     *
     * @return 成功
     */
    @POST("heaven-api/api/index/participateActivity")
    Observable<BaseResponse<Object>> participateActivity(@Body RequestBody body);

    /**
     * 分享列表
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/shareList")
    Observable<BaseResponse<ShareContentBean>> shareList(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 我的账户
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/myAccount")
    Observable<BaseResponse<ExpenseRecordContentBean>> myAccount(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 提现
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/withdrawal")
    Observable<BaseResponse<ContentBean>> withDrawal(@Body RequestBody body);

    /**
     * 提现规则
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/withdrawalExplain")
    Observable<BaseResponse<ContentBean>> getWithDrawalHint();

    /**
     * 用户关注
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/myFollow")
    Observable<BaseResponse<AttentionTeacherContentBean>> getAttentionTeacherList(@Query("relationType") String relationType, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 用户关注问题
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/myFollow")
    Observable<BaseResponse<AttentionQuestionContentBean>> getAttentionQuestionList(@Query("relationType") String relationType, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 订单列表
     *
     * @return 成功
     */
    @GET("heaven-api/api/order/orderList")
    Observable<BaseResponse<OrderContentBean>> getOrderList(@Query("status") String status, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 反馈意见
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/feedback")
    Observable<BaseResponse<Object>> feedback(@Body RequestBody body);

    /**
     * 发送回答
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/sendOrder")
    Observable<BaseResponse<Object>> sendOrder(@Body RequestBody body);

    /**
     * 当前是否可提教
     *
     * @return 成功
     */
    @GET("/heaven-api/api/order/can/add/order")
    Observable<BaseResponse<ContentBean>> canAddOrder();

    /**
     * 发布回答
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/newOrder")
    Observable<BaseResponse<ContentBean>> newOrder(@Body RequestBody body);

    /**
     * 取消订单
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/orderCancel")
    Observable<BaseResponse<Object>> cancelOrder(@Body RequestBody body);

    /**
     * 评价
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/orderEvaluate")
    Observable<BaseResponse<ContentBean>> orderEvaluate(@Body RequestBody body);

    /**
     * 申诉
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/orderAppeal")
    Observable<BaseResponse<ContentBean>> orderAppeal(@Body RequestBody body);

    /**
     * 实时抢单
     *
     * @return 成功
     */
    @GET("heaven-api/api/order/pushAnswer")
    Observable<BaseResponse<ContentBean>> pushAnswer();

    /**
     * 取消实时抢单订单
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/userCannelOrder")
    Observable<BaseResponse<Object>> cancelTakeOrder(@Body RequestBody body);

    /**
     * 回答成功
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/answerSuccess")
    Observable<BaseResponse<Object>> answerSuccess(@Body RequestBody body);

    /**
     * 提示付款
     *
     * @return 成功
     */
    @FormUrlEncoded
    @POST("/heaven-api/api/order/urgePay")
    Observable<BaseResponse<ContentBean>> urgePay(@Field("orderId") String orderId);


    /**
     * 回答抢单列表
     *
     * @return 成功
     */
    @GET("heaven-api/api/order/answerList")
    Observable<BaseResponse<ListContentBean>> getAnswerQuestionList(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 选择定向解答人
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/answerType")
    Observable<BaseResponse<Object>> selectAnswerType(@Body RequestBody body);

    /**
     * 上传图片
     *
     * @param body
     * @return 成功
     */
    @POST("heaven-api/api/upload/upload")
    Observable<UploadFileResultBean> uploadFile(@Body RequestBody body);

    /**
     * 支付查询
     *
     * @return 成功
     */
    @GET("heaven-api/api/select/pay")
    Observable<BaseResponse<ContentBean>> payQuery(@Query("payId") String payId, @Query("type") String type);

    /**
     * 充值规则
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/billingInstructions")
    Observable<BaseResponse<ContentBean>> getBillingInstructions();

    /**
     * 用户信息
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/userInfo")
    Observable<BaseResponse<UserContentBean>> getUserInfo();

    /**
     * 用户积分
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/integralSet")
    Observable<BaseResponse<ContentBean>> getRegulation();

    /**
     * 积分兑换
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/integral")
    Observable<BaseResponse<ContentBean>> creditsExchange(@Body RequestBody body);

    /**
     * 课程目录
     *
     * @return 成功
     */
    @GET("heaven-api/api/select/subject")
    Observable<BaseResponse<ContentBean>> getSubjectList();

    /**
     * 年级目录
     *
     * @return 成功
     */
    @GET("heaven-api/api/select/grade")
    Observable<BaseResponse<ContentBean>> getGradeList();

    /**
     * 标签
     *
     * @return 成功
     */
    @GET("heaven-api/api/select/mandarin")
    Observable<BaseResponse<ContentBean>> getMandarinList();

    /**
     * 作业投票
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/vote")
    Observable<BaseResponse<Object>> workVote(@Body RequestBody body);

    /**
     * 资质列表
     *
     * @return 成功
     */
    @GET("heaven-api/api/select/qualifications")
    Observable<BaseResponse<ContentBean>> getQualificationsList();

    /**
     * 上传提款资料
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/applyAnswer")
    Observable<BaseResponse<Object>> applyAnswer(@Body RequestBody body);

    /**
     * 提款资料
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/applyDetails")
    Observable<BaseResponse<ContentBean>> applyDetail();

    /**
     * 上传支付宝Token
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/zfdCode")
    Observable<BaseResponse<ContentBean>> uploadAliToken(@Body RequestBody body);

    /**
     * 获取支付宝Token
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/zfdAuthToken")
    Observable<BaseResponse<ContentBean>> getAliAuthToken();

    /**
     * 用户中心头像昵称
     *
     * @return 成功
     */
    @GET("heaven-api/api/my/userHeadPic")
    Observable<BaseResponse<ContentBean>> userHeadPic(@Query("userId") String userId);

    /**
     * 充值
     *
     * @param body
     * @return 成功
     */
    @POST("heaven-api/api/my/recharge")
    Observable<BaseResponse<ContentBean>> recharge(@Body RequestBody body);

    /**
     * 选择抢单人
     *
     * @return 成功
     */
    @POST("heaven-api/api/order/meetOrder")
    Observable<BaseResponse<Object>> meetOrder(@Body RequestBody body);

    /**
     * 分享APP
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/share")
    Observable<BaseResponse<ContentBean>> share(@Body RequestBody body);

    /**
     * 更新用户信息
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/updateUserInfo")
    Observable<BaseResponse<Object>> updateUserInfo(@Body RequestBody body);

    /**
     * 订单详情
     *
     * @return 成功
     */
    @GET("heaven-api/api/order/orderDetails")
    Observable<BaseResponse<ContentBean>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * 取消注销
     *
     * @return 成功
     */
    @POST("heaven-api/api/my/cancellation")
    Observable<BaseResponse<ContentBean>> cancellation();
}
