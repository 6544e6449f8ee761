package com.example.tellwin.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order (a question asked), as orderDetails and the order list carry it.
 */
public class OrderDetailBean implements Serializable {
    /**
     * The id getOrderDetail takes; OrderListActivity passes it as the "order" extra.
     */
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
    /**
     * Null when no fee is set, and OrderDetailActivity then leaves the fee line out.
     */
    private String fee;
    /**
     * Shown beside the fee, only when fee is not null.
     */
    private int minutes;
    /**
     * May be null; OrderDetailActivity checks it before iterating.
     */
    private List<OrderFileBean> orderFileList;

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getStatus() {
        return status;
    }

    public String getFee() {
        return fee;
    }

    public int getMinutes() {
        return minutes;
    }

    public List<OrderFileBean> getOrderFileList() {
        return orderFileList;
    }

    /**
     * A file attached to the question.
     */
    public static class OrderFileBean implements Serializable {
        // "1" photo, "2" voice
        private String fileType;
        /**
         * For photos this URL is also the key OrderDetailActivity looks up with indexOf to find
         * the gallery position.
         */
        private String fileUrl;

        public String getFileType() {
            return fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
