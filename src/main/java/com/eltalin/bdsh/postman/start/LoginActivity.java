package com.eltalin.bdsh.postman.start;

/**
 * The launcher screen.
 */
public class LoginActivity extends LoginBaseActivity {
}
