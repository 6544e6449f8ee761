/*
 * Holds what TICManager.joinClassroom reads: classId as the group and room number, the board
 * callback, and init parameters that may be null.
 */
package com.example.tellwin.tic;

import com.tencent.teduboard.TEduBoardController;

/**
 * 加入课堂的参数
 */
public class TICClassroomOption {
    public int classId;
    public TEduBoardController.TEduBoardCallback boardCallback;
    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
