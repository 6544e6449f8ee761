// Stand-in for the Tencent whiteboard SDK (com.tencent.teduboard.TEduBoardController and nested types): keeps boards,
// settings and backgrounds (undo of background changes); the render view is a plain View; events on the main thread.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    public static final String DEFAULT_BOARD = "#DEFAULT";
    // the time a board takes to load before onTEBInit
    public static final int INIT_DELAY_MS = 300;

    public static class TEduBoardColor {
        public int argb;

        public TEduBoardColor(int r, int g, int b, int a) {
            argb = Color.argb(a, r, g, b);
        }

        public TEduBoardColor(int argb) {
            this.argb = argb;
        }
    }

    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor = new TEduBoardColor(Color.RED);
        public float smoothLevel;
    }

    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBInit();
        void onTEBError(int errCode, String errMsg);
        void onTEBWarning(int warningCode, String warningMsg);
        void onTEBAddBoard(List<String> boardIds, String boardName);
        void onTEBDeleteBoard(List<String> boardIds, String currentBoardId);
        void onTEBDeleteFile(String fileid);
        void onTEBUndoStatusChanged(boolean status);
        void onTEBRedoStatusChanged(boolean status);
        void onTEBFileTranscodeProgress(String fileId, String fileName, String pageUrl, TEduBoardTranscodeFileResult retCode);
        void onTEBGotoBoard(String gotoBoardId, String currentBoardId);
        void onTEBAddElement(String memberId, String elementId);
        void onTEBGotoStep(int currentStep, int totalStep);
        void onTEBRectSelected();
        void onTEBSwitchFile(String fileId);
        void onTEBAddTranscodeFile(String fileId);
        void onTEBAddImagesFile(String fileId);
        void onTEBSnapshot(String currentBoardId, int width, String url);
        void onTEBFileUploadProgress(String fileId, int currentBytes, int totalBytes, int uploadSpeed, float percent);
        void onTEBFileUploadStatus(String fileId, int status, int error, String message);
        void onTEBH5FileStatusChanged(String fileId, int resultCode);
        void onTEBH5PPTStatusChanged(int status, String url, String message);
        void onTEBVideoStatusChanged(String videoFileId, int videoStatus, float currentTime, float totalTime);
        void onTEBImageStatusChanged(String imageFileId, String url, int status);
        void onTEBSyncData(String jsonData);
        void onTEBHistroyDataSyncCompleted();
        void onTEBRefresh();
        void onTEBSetBackgroundImage(String url);
        void onTEBAddImageElement(String url);
        void onTEBBackgroundH5StatusChanged(String url, String message, int status);
    }

    /**
     * One board's background: colour and image url (null for none).
     */
    private static class Background {
        final String boardId;
        int color = Color.WHITE;
        String image;

        Background(String boardId) {
            this.boardId = boardId;
        }

        Background copy() {
            Background b = new Background(boardId);
            b.color = color;
            b.image = image;
            return b;
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<String> boards = new ArrayList<>();
    private final Map<String, Background> backgrounds = new HashMap<>();
    // earlier backgrounds, the newest on top
    private final Deque<Background> undoStack = new ArrayDeque<>();
    private View renderView;
    private String currentBoard;
    private String ratio = "16:9";
    private int boardCount;
    /**
     * This stub only stores the brush, text and tool settings and hands them back from the
     * getters, because it draws nothing; the real controller applies them to the strokes and text
     * drawn afterwards.
     */
    private TEduBoardColor brushColor;
    private int brushThin;
    private TEduBoardColor textColor;
    private int textSize;
    private int textStyle;
    private int toolType;
    private boolean drawEnable;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Loads the board of the class: one default board, the settings of param; onTEBInit after INIT_DELAY_MS.
     */
    public void init(int classId, TEduBoardInitParam param) {
        // The stub ignores classId and param.smoothLevel and takes only brushColor from param,
        // whereas the real controller loads the board of that class.
        renderView = new View(context);
        reset();
        brushColor = param.brushColor;
        mainHandler.postDelayed(() -> {
            if (renderView != null) {
                for (TEduBoardCallback c : callbacks) {
                    c.onTEBInit();
                }
            }
        }, INIT_DELAY_MS);
    }

    public void uninit() {
        renderView = null;
        callbacks.clear();
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void setBoardRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getBoardRatio() {
        return ratio;
    }

    public String getCurrentBoard() {
        return currentBoard;
    }

    public List<String> getBoardList() {
        return new ArrayList<>(boards);
    }

    /**
     * Adds a board after the last one, with url as its background image, and goes to it.
     */
    public String addBoard(String url) {
        String id = "board_" + (++boardCount);
        boards.add(id);
        Background bg = new Background(id);
        bg.image = url;
        backgrounds.put(id, bg);
        for (TEduBoardCallback c : callbacks) {
            post(() -> c.onTEBAddBoard(Collections.singletonList(id), DEFAULT_BOARD));
        }
        gotoBoard(id);
        return id;
    }

    private void gotoBoard(String boardId) {
        if (!boards.contains(boardId)) {
            return;
        }
        currentBoard = boardId;
        for (TEduBoardCallback c : callbacks) {
            post(() -> c.onTEBGotoBoard(boardId, DEFAULT_BOARD));
        }
    }

    public void prevBoard() {
        int i = boards.indexOf(currentBoard);
        if (i > 0) {
            gotoBoard(boards.get(i - 1));
        }
    }

    public void nextBoard() {
        int i = boards.indexOf(currentBoard);
        if (i >= 0 && i < boards.size() - 1) {
            gotoBoard(boards.get(i + 1));
        }
    }

    public void setBackgroundColor(TEduBoardColor color) {
        remember().color = color.argb;
    }

    public int getBackgroundColor() {
        return backgrounds.get(currentBoard).color;
    }

    /**
     * mode: how the image is fitted (kept by the real renderer only).
     */
    public void setBackgroundImage(String url, int mode) {
        remember().image = url;
    }

    public String getBackgroundImage() {
        return backgrounds.get(currentBoard).image;
    }

    /**
     * Clears the current board; the background too when clearBackground.
     */
    public void clear(boolean clearBackground) {
        // With clearBackground false this stub changes nothing, since it keeps no drawn content;
        // the real controller still erases what was drawn on the board.
        if (clearBackground) {
            Background bg = remember();
            bg.color = Color.WHITE;
            bg.image = null;
        }
    }

    /**
     * Takes back the last background change.
     */
    public void undo() {
        // This stub never posts onTEBUndoStatusChanged or onTEBRedoStatusChanged, and it has no
        // redo; the real controller undoes drawing steps as well and reports when undo becomes
        // available.
        if (undoStack.isEmpty()) {
            return;
        }
        Background old = undoStack.pop();
        backgrounds.put(old.boardId, old);
    }

    /**
     * Back to one empty default board with default settings.
     */
    public void reset() {
        boards.clear();
        backgrounds.clear();
        undoStack.clear();
        boards.add(DEFAULT_BOARD);
        backgrounds.put(DEFAULT_BOARD, new Background(DEFAULT_BOARD));
        currentBoard = DEFAULT_BOARD;
        boardCount = 0;
        brushColor = new TEduBoardColor(Color.RED);
        brushThin = 100;
        textColor = new TEduBoardColor(Color.BLACK);
        textSize = 320;
        textStyle = 0;
        toolType = 1;
        drawEnable = true;
    }

    public boolean isDrawEnable() {
        return drawEnable;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public TEduBoardColor getBrushColor() {
        return brushColor;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public int getBrushThin() {
        return brushThin;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public TEduBoardColor getTextColor() {
        return textColor;
    }

    public void setTextColor(TEduBoardColor color) {
        textColor = color;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int style) {
        textStyle = style;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int type) {
        toolType = type;
    }

    /**
     * Saves the current board's background for undo and returns it to be changed.
     */
    private Background remember() {
        Background bg = backgrounds.get(currentBoard);
        undoStack.push(bg.copy());
        return bg;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
