/*
 * Permission name strings, grouped under Manifest.permission, for push message delivery and push
 * content providers, so code can refer to them without retyping the strings.
 */
package com.example.tellwin;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.tellwin.permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE="com.example.tellwin.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG="com.example.tellwin.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER="com.example.tellwin.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER="com.example.tellwin.permission.PUSH_WRITE_PROVIDER";
    }
}
