/*
 * Concrete screen class; all of its behaviour comes from OrderDetailBaseActivity.
 */
package com.eltalin.bdsh.postman.activity;

public class OrderDetailActivity extends OrderDetailBaseActivity {
}
