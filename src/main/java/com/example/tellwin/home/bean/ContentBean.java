/*
 * A plain data holder with one private field and one getter/setter pair per field, and no other
 * logic. It gathers many unrelated payloads in one object: grade, subject, question and banner
 * lists, payment objects, order details and single strings. Every field starts as null except
 * integralSet, which starts at 0, and stays that way until its setter is called. Getters hand back
 * the stored reference itself, so a caller that changes a returned list changes this object's list
 * too.
 */
package com.example.tellwin.home.bean;

import com.example.tellwin.mine.bean.AliPayBean;
import com.example.tellwin.mine.bean.GradeBean;
import com.example.tellwin.mine.bean.MandarinBeam;
import com.example.tellwin.mine.bean.OrderDetailBean;
import com.example.tellwin.mine.bean.QualificationBean;
import com.example.tellwin.mine.bean.SubjectBean;
import com.example.tellwin.mine.bean.WeChatPayBean;
import com.example.tellwin.mine.bean.WeChatPayQueryBean;

import java.util.List;

public class ContentBean {

    /**
     * Like the other list fields, this is null rather than empty when it has not been set, so
     * callers must check before iterating.
     */
    private List<GradeBean> gradeList;
    //题目详情数据
    private List<QuestionBean> question;
    private List<SubjectBean> subjectList;
    private List<HotSearchBean> hotSearch;
    private List<ColumnBean> columnList;
    private List<HistoryBean> history;
    private List<TeactherTeamBean> facultyTeamList;
    private List<BannerBean> bannerList;
    /**
     * Because this is a primitive int, an unset value reads as 0, and callers cannot tell "never
     * set" apart from a real zero.
     */
    private int integralSet;
    private List<QualificationBean> qualificationsList;
    private String nickName;
    private String realName;

    private String billingInstructions;

    /**
     * The name is spelled resaon here and in its accessors, so any code reading this value by name
     * must use that spelling.
     */
    private String resaon;
    private String userHeadPic;
    private List<MandarinBeam> mandarinList;
    private OrderDetailBean orderDetails;

    private AnswerStatisticsBean answerStatistics;

    /**
     * Holds a WeChatPayBean; the Alipay counterpart is kept separately in zfbPayMap, so each
     * payment channel has its own field.
     */
    private WeChatPayBean wxPayMap;
    private String payId;
    private AliPayBean zfbPayMap;
    /**
     * Typed WeChatPayQueryBean, unlike the two pay-map fields above, so a query result never
     * replaces either of them.
     */
    private WeChatPayQueryBean resultMap;

    private String orderId;
    private String apiname;
    private String withdrawalExplain;

    /**
     * A nested DataBean; it is null until it is set, so reading its isCanAdd needs a null check
     * first.
     */
    private DataBean data;

    public String getWithdrawalExplain() {
        return withdrawalExplain;
    }

    public void setWithdrawalExplain(String withdrawalExplain) {
        this.withdrawalExplain = withdrawalExplain;
    }

    public String getApiname() {
        return apiname;
    }

    public void setApiname(String apiname) {
        this.apiname = apiname;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns 0 when setIntegralSet was never called.
     */
    public int getIntegralSet() {
        return integralSet;
    }

    public void setIntegralSet(int integralSet) {
        this.integralSet = integralSet;
    }

    public WeChatPayQueryBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(WeChatPayQueryBean resultMap) {
        this.resultMap = resultMap;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public WeChatPayBean getWxPayMap() {
        return wxPayMap;
    }

    public void setWxPayMap(WeChatPayBean wxPayMap) {
        this.wxPayMap = wxPayMap;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public AnswerStatisticsBean getAnswerStatistics() {
        return answerStatistics;
    }

    public void setAnswerStatistics(AnswerStatisticsBean answerStatistics) {
        this.answerStatistics = answerStatistics;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * This pair and getColumnList/setColumnList below read and write the same columnList field, so
     * a value set through either pair is returned by both getters.
     */
    public List<ColumnBean> getColumnBeanList() {
        return columnList;
    }

    public void setColumnBeanList(List<ColumnBean> columnList) {
        this.columnList = columnList;
    }

    public List<TeactherTeamBean> getFacultyTeamList() {
        return facultyTeamList;
    }

    public void setFacultyTeamList(List<TeactherTeamBean> facultyTeamList) {
        this.facultyTeamList = facultyTeamList;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public List<HotSearchBean> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<HotSearchBean> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    public List<GradeBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }

    public List<QualificationBean> getQualificationsList() {
        return qualificationsList;
    }

    public void setQualificationsList(List<QualificationBean> qualificationsList) {
        this.qualificationsList = qualificationsList;
    }

    public List<MandarinBeam> getMandarinList() {
        return mandarinList;
    }

    public void setMandarinList(List<MandarinBeam> mandarinList) {
        this.mandarinList = mandarinList;
    }

    /**
     * Shares columnList with getColumnBeanList, so calling setColumnList also replaces the value
     * seen through getColumnBeanList.
     */
    public List<ColumnBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnBean> columnList) {
        this.columnList = columnList;
    }

    public String getResaon() {
        return resaon;
    }

    public void setResaon(String resaon) {
        this.resaon = resaon;
    }

    public String getBillingInstructions() {
        return billingInstructions;
    }

    public void setBillingInstructions(String billingInstructions) {
        this.billingInstructions = billingInstructions;
    }

    public OrderDetailBean getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetailBean orderDetails) {
        this.orderDetails = orderDetails;
    }

    public AliPayBean getZfbPayMap() {
        return zfbPayMap;
    }

    public void setZfbPayMap(AliPayBean zfbPayMap) {
        this.zfbPayMap = zfbPayMap;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
