/*
 * Runs the ask-a-question flow against the server: grade and subject lists, the unpaid-order
 * check, photo and voice uploads, and the final submit that lists every uploaded file. Photos and
 * voices are each uploaded one at a time, with the next upload starting from the previous one's
 * success callback. Photo progress lives in photoPosition and photoUrls, which the screen can read
 * and set so a failed run can resume; voice urls are written into the beans themselves. A failure
 * in an upload or in the submit reaches the view as uploadQuestionFailure through SubmitCallback.
 */
package com.example.tellwin.question.presenter;

import com.example.tellwin.api.TwjfApi;
import com.example.tellwin.base.BaseResponse;
import com.example.tellwin.base.SimpleCallback;
import com.example.tellwin.home.bean.ContentBean;
import com.example.tellwin.question.bean.VoiceBean;
import com.example.tellwin.question.contract.QuestionContract;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提问：年级、科目、能否提问，逐个上传图片和语音，再提交问题
 */
public class QuestionPresenter {

    private final TwjfApi api;
    private QuestionContract.View mView;
    /**
     * Index of the next photo to upload. It is moved on when an upload starts, so after a failure
     * the screen steps it back by one and the next submit resumes with the failed photo.
     */
    private int photoPosition = 0;
    /**
     * One url per photo, at the photo's index, kept across a failed run so a resume uploads only
     * what is left.
     */
    private final List<String> photoUrls = new ArrayList<>();

    @Inject
    public QuestionPresenter(TwjfApi api) {
        this.api = api;
    }

    public void attachView(QuestionContract.View view) {
        mView = view;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void getGradeList() {
        TwjfApi.call(api.getApiService().getGradeList(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
                mView.gradeListResult(bean.getGradeList());
            }
        });
    }

    public void getSubjectList() {
        TwjfApi.call(api.getApiService().getSubjectList(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
                mView.subjectListResult(bean.getSubjectList());
            }
        });
    }

    /**
     * isCanAdd 0 means the user still has an unpaid order.
     */
    public void canAddOrder() {
        TwjfApi.call(api.getApiService().canAddOrder(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
                // Comparing from the constant's side makes a null isCanAdd count as allowed
                // instead of throwing: 0 fails, while null or any other value succeeds.
                if (Integer.valueOf(0).equals(bean.getData().getIsCanAdd())) {
                    mView.canAddOrderFailure();
                } else {
                    mView.canAddOrderSuccess();
                }
            }
        });
    }

    /**
     * Uploads the photos one after another from photoPosition; all urls go to uploadPhotoResult.
     */
    public void uploadPhoto(List<String> paths) {
        // Cleared only on a fresh start; a resume from a later index keeps the urls already
        // gathered.
        if (photoPosition == 0) {
            photoUrls.clear();
        }
        // The index is captured before the counter moves, so the callback stores the url in the
        // right slot. paths must hold an entry at photoPosition, or get throws before any request
        // is made.
        int position = photoPosition;
        photoPosition++;
        uploadFile(paths.get(position), new SubmitCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // set covers a slot that already holds a url; otherwise the url is appended, which
                // keeps indexes aligned because earlier slots are filled in order.
                if (position < photoUrls.size()) {
                    photoUrls.set(position, url);
                } else {
                    photoUrls.add(url);
                }
                // With 3 paths, index 2 starts with photoPosition becoming 3; on its success 3 < 3
                // is false, so the result is delivered.
                if (photoPosition < paths.size()) {
                    uploadPhoto(paths);
                } else {
                    // A copy is handed over, so the next fresh run clearing photoUrls does not
                    // empty the view's list.
                    mView.uploadPhotoResult(new ArrayList<>(photoUrls));
                }
            }
        });
    }

    /**
     * Uploads the voices one after another; each gets its url and the same list is handed back.
     */
    public void uploadVoice(List<VoiceBean> voices) {
        // Always starts at index 0, so a retry uploads every voice again; the list must not be
        // empty.
        uploadVoice(voices, 0);
    }

    private void uploadVoice(List<VoiceBean> voices, int index) {
        uploadFile(voices.get(index).getPath(), new SubmitCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Written into the caller's bean, so the list returned below is the same list with
                // its urls filled in.
                voices.get(index).setUrl(url);
                if (index + 1 < voices.size()) {
                    uploadVoice(voices, index + 1);
                } else {
                    mView.uploadVocieResult(voices);
                }
            }
        });
    }

    /**
     * uploadFile answers without the BaseResponse envelope, so its answer is wrapped here to
     * share BaseObserver's error handling; the content is the file's url.
     */
    private void uploadFile(String path, SimpleCallback<String> callback) {
        File file = new File(path);
        // One multipart form part named "file", carrying the file's name from its path and its
        // bytes as octet-stream.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        TwjfApi.call(api.getApiService().uploadFile(body)
                .map(result -> {
                    BaseResponse<String> response = new BaseResponse<>();
                    response.code = result.getCode();
                    response.message = result.getMsg();
                    response.content = result.getUrl();
                    return response;
                }), callback);
    }

    /**
     * 提交问题，图片和语音以订单文件列表上传（fileType 1 图片, 2 语音）
     */
    public void uploadQuestion(List<String> photoUrl, List<VoiceBean> voiceUrls, String gradeId, String subjectId, String title, String content) {
        // Photos come first with fileType "1", then voices with "2"; two photos and one voice give
        // [{1,p1},{1,p2},{2,v1}].
        JsonArray files = new JsonArray();
        // photoUrl is iterated without a check, so pass an empty list when there are no photos.
        for (String url : photoUrl) {
            addFile(files, "1", url);
        }
        // Null when this question has no voice.
        if (voiceUrls != null) {
            for (VoiceBean voice : voiceUrls) {
                addFile(files, "2", voice.getUrl());
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("gradeId", gradeId);
        json.addProperty("subjectId", subjectId);
        json.addProperty("title", title);
        json.addProperty("content", content);
        json.add("orderFileList", files);
        RequestBody body = TwjfApi.body(json);
        TwjfApi.call(api.getApiService().uploadQuestion(body), new SubmitCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.uploadQuestionSuccess();
            }
        });
    }

    /**
     * 把刚提交的问题实时推送给解答人
     */
    public void pushAnswer() {
        // The answer is ignored; success changes nothing on the view.
        TwjfApi.call(api.getApiService().pushAnswer(), new SimpleCallback<ContentBean>() {
            @Override
            public void onSuccess(ContentBean bean) {
            }
        });
    }

    private static void addFile(JsonArray files, String fileType, String fileUrl) {
        JsonObject file = new JsonObject();
        file.addProperty("fileType", fileType);
        file.addProperty("fileUrl", fileUrl);
        files.add(file);
    }

    /**
     * A step of the question's submission: loading and completion go to the view, and a failed
     * step fails the submission.
     */
    private abstract class SubmitCallback<T> extends SimpleCallback<T> {
        /**
         * An inner class, so it reads mView when constructed; attachView must have run before any
         * upload or submit.
         */
        SubmitCallback() {
            super(mView);
        }

        @Override
        public void onFail(String msg) {
            // Both failure paths end in the same view call, letting the screen recover in one
            // place, for example by stepping photoPosition back.
            mView.uploadQuestionFailure();
        }

        @Override
        public void onHttpError(String msg) {
            mView.uploadQuestionFailure();
        }
    }
}
