package com.example.tellwin.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order (a question asked), as orderDetails and the order list carry it.
 */
public class OrderDetailBean implements Serializable {
    private String orderId;
    // the asker
    private String userId;
    // the answerer who took it; null while open
    private String answerUserId;
    // numeric text
    private String roomId;
    private String title;
    private String content;
    private String gradeName;
    private String subjectName;
    // 0 open, 1 taken, 2 ended
    private int status;
    private String fee;
    private int minutes;
    private String createTime;
    private List<OrderFileBean> orderFileList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<OrderFileBean> getOrderFileList() {
        return orderFileList;
    }

    public void setOrderFileList(List<OrderFileBean> orderFileList) {
        this.orderFileList = orderFileList;
    }

    /**
     * A file attached to the question.
     */
    public static class OrderFileBean implements Serializable {
        // "1" photo, "2" voice
        private String fileType;
        private String fileUrl;

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
