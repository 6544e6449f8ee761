/*
 * Shared constants: identity strings, request codes, string keys for extras and stored values,
 * call event codes, event ids and storage paths under external storage.
 */
package com.example.tellwin.common;

import android.os.Environment;

/**
 * 常量
 *
 */
public class Common {
    public static final String TEACHER="teacher";
    public static final String STUDENT="student";
    /**
     * Codes 10001 through 10010 are all distinct, so a handler can match on a single value; a new
     * code must not reuse one.
     */
    public static final int TakePhotoRequestCode=10001;
    public static final int PhotoAlbumRequestCode=10002;
    public static final int VocieRequestCode=10003;
    public static final int MediaRequestCode=10004;
    public static final int MineDetailRequestCode=10005;
    public static final int MineDetailResultCode=10006;
    public static final int ApplyAnswer=10007;
    public static final int UPDATE_ORDER_LIST=10008;//更新订单列表
    public static final int ORDER_LIST_REQUEST_CODE=10009;//订单列表请求码
    public static final int CALL_REMINDER=10010;
    public static final String USER_ID ="userId";
    public static final String IS_LOGIN ="is_login";
    public static final String IDENTITY ="identity";
    public static final String NORMAL ="normal";
    public static final String AUDITS ="Audits";
    /**
     * Audit states are strings, so they match with equals against "0", "1" or "2" rather than by
     * numeric comparison.
     */
    public static final String AUDITS_SUCCESS ="1";
    public static final String AUDITS_WAIT ="0";
    public static final String AUDITS_FAIL ="2";
    public static final String TEACHER_ID ="teacher_id";
    public static final String TEACHER_NAME ="teacher_name";
    public static final String  SECRETKEY="YOUR_SECRET_KEY";
    public static final int SDKAPPID=0;
    //课程id
    public static final String ClassId="ClassId";
    //学生类型 音频还是视频
    public static final String Call_Type="Call_Type";
    //订单id
    public static final String ORDER_ID ="order_id";
    //问题
    public static final String QUESTION ="question";
    //问答
    public static final String ANSWER ="answer";
    public static final String TYPE ="type";
    public static final String MEDIA_PATH ="media_path";
    public static final String PHOTO_PATH ="photo_path";
    public static final String POSITION ="position";
    public static final String ORDER ="order";
    public static final int EXPIRETIME=604800;
    public static final String  WeChatPayId="YOUR_WECHAT_APP_ID";//微信支付id




    /**
     * Call event codes sit in the 300001 to 300011 range, apart from the 1001 to 1003 event ids
     * below, so the two sets cannot collide.
     */
    public static final int AnswerType=300006;
    public static final int OrderId=300003;//课程订单id
    public static final int UserEnter=300001;//用户进入
    public static final int UserLeave=300002;//用户离开
    public static final int onCallingCancel=300005;//被叫取消
    public static final int onCallEnd=300011;//通话已结束
    public static final int onInvited=300004;
    public static final int onLineBusy=300007;//取消 拒绝 占线
    /**
     * onReject shares 300007 with onLineBusy, so code that receives that value cannot tell them
     * apart, and a switch cannot list both as cases.
     */
    public static final int onReject=300007;
    public static final int onCallingTimeout=300009;//呼叫超时
    public static final int onNoResp=300010;//无回应
    public static final int onUserVideoAvailable=300008;//用户可见
    public static final String ACTIVITY ="activity";
    public static final String ACTIVITY_ID ="activity_id";//活动id
    public static final String SHARE_ID ="share_id";//分享的id
    public static final String SHARE_TYPE ="share_type";//分享的类型
    public static final int Join_Room_Event=1001;
    public static final int Order_Id_Event=1002;
    public static final int Answer_Success_Event=1003;

    /**
     * Evaluated once, when Common is first loaded. The trailing slash makes each child path a
     * direct subfolder, so PhotoPath ends in /TianWenJiaoFu/Photo. Nothing here creates these
     * folders, so code that writes to them must make sure they exist.
     */
    private static final  String BasePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/TianWenJiaoFu/";
    public static final  String PhotoPath=BasePath+"Photo";
    public static final  String VoicePath=BasePath+"Voice";
    public static final  String MediaPath=BasePath+"MEDIA";

}
