/*
 * Callbacks the question screen receives from QuestionPresenter: the grade and subject lists,
 * uploaded file results, and the outcomes of the unpaid-order check and of submission.
 */
package com.example.tellwin.question.contract;

import com.example.tellwin.base.BaseContract;
import com.example.tellwin.mine.bean.GradeBean;
import com.example.tellwin.mine.bean.SubjectBean;
import com.example.tellwin.question.bean.VoiceBean;

import java.util.List;

public interface QuestionContract {

    interface View extends BaseContract.BaseView {

        void gradeListResult(List<GradeBean> gradeList);

        void subjectListResult(List<SubjectBean> subjectList);

        void uploadPhotoResult(List<String> result);

        void uploadVocieResult(List<VoiceBean> result);

        void uploadQuestionSuccess();

        /**
         * Also sent when any photo or voice upload step fails, not only the final submit.
         */
        void uploadQuestionFailure();

        void canAddOrderSuccess();

        void canAddOrderFailure();
    }
}
