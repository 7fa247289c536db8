package com.eltalin.bdsh.postman;

public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the application ID com.eltalin.youjiaps, the same as
     * BuildConfig.APPLICATION_ID.
     */
    public static final String JPUSH_MESSAGE = "com.eltalin.youjiaps.permission.JPUSH_MESSAGE";
  }
}
