/*
 * Concrete screen class; all of its behaviour comes from MainBaseActivity.
 */
package com.eltalin.bdsh.postman.activity;

public class MainActivity extends MainBaseActivity {
}
